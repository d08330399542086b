/*
 * Draws the search filter's UI pieces. A source row shows a numbered badge, a name, a label and an
 * on/off switch drawn by SearchFilterIcon. A header shows a selected/total count, a list wrapper
 * counts sources and hands everything to SearchSourceListContent, and a toggle chip is also
 * provided; getStrings supplies localized texts. Each of the five drawing functions follows the
 * same shape: call c0 with its own key, fold per-argument change bits into dirty, run the body or
 * call V, then store a restart object built from its arguments on the scope from t(). Colors are
 * shared static constants, and most functions pick mobile sizes from LocalDeviceType.local.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public abstract class SearchFilterComponents {

    public static final int stable;
    public static final long ColorAccent;
    public static final long ColorBorder;
    public static final long ColorHighlight;
    public static final long ColorMuted;
    public static final long ColorText;
    public static final long ColorWarning;
    public static final long ColorSuccess;
    public static final long ColorSecondaryText;

    static {
        stable = 0;
        // Each shared color is built once from a packed literal through sr1.i and reused by every
        // function here.
        ColorAccent = sr1.i(4278520077L);
        ColorBorder = sr1.i(4278653463L);
        ColorHighlight = sr1.i(4278851357L);
        ColorMuted = sr1.i(4279842624L);
        ColorText = sr1.i(4280477139L);
        ColorWarning = sr1.i(4281722252L);
        ColorSuccess = sr1.i(4294113272L);
        ColorSecondaryText = sr1.i(4287734188L);
    }

    /**
     * Each argument owns a three-bit slot in dirty: 4 or 2 for index, 32 or 16 for source, 256 or
     * 128 for enabled, and so on up to 131072 or 65536 for contentBlock. enabled picks colors, the
     * label and the switch state.
     */
    public static final void SearchSourceItem(int index, final Callback source, final boolean enabled, final String serverLabel, final String m3uLabel, rd1 contentBlock, ib0 composer, int changed) {
        composer.c0(-146703846);
        int dirty = changed | (composer.d(index) ? 4 : 2) | (composer.f(source) ? 32 : 16) | (composer.g(enabled) ? 256 : 128) | (composer.f(serverLabel) ? 2048 : 1024) | (composer.f(m3uLabel) ? 16384 : 8192) | (composer.h(contentBlock) ? 131072 : 65536);
        // 74899 keeps bit 0 plus the lower bit of each slot, and 74898 is those lower bits alone.
        // The body runs when bit 0 is set or any argument reported its higher bit. For example, a
        // changed index gives 4 instead of 2, so the masked value drops to 74896. With every slot
        // at its lower bit, the else branch calls V instead.
        if (composer.S(dirty & 1, (dirty & 74899) != 74898)) {
            boolean mobile = composer.j(LocalDeviceType.local) == DeviceType.MOBILE;
            // pl3.b(18.0f) is used for both the clip here and the border below, so their shapes
            // match.
            ql2 clipped = dh4.p(p12.C(ay3.d(nl2.g, 1.0f), 18.0f, 7.0f, null, composer, 3510, 56), pl3.b(18.0f));
            // Disabled rows use ColorBorder at 0.72 through p70.c and a muted outline at 0.55;
            // enabled rows use ColorHighlight with ColorText at 0.18.
            long background = enabled ? ColorHighlight : p70.c(0.72f, ColorBorder);
            ql2 clickable = sr1.y(j70.u(dh4.i(clipped, background, rr1.t), 1.0f, enabled ? p70.c(0.18f, ColorText) : p70.c(0.55f, ColorMuted), pl3.b(18.0f)), false, null, null, contentBlock, 15);
            ql2 rowModifier = ya2.S(clickable, mobile ? 13.0f : 16.0f, mobile ? 11.0f : 13.0f);
            // Row: index badge, name and label column, state switch.
            xl3 rowPolicy = wl3.a(ya2.a, p5.r, composer, 48);
            // The row, badge and column nodes each apply the ya0 values e, d, f, g and c in that
            // order; keep that order when adding a node.
            int rowKeyHash = Long.hashCode(composer.T);
            l03 rowLocals = composer.l();
            ql2 rowMaterialized = dh4.J(composer, rowModifier);
            kv1 nodeFactory = ya0.b;
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            ie setMeasurePolicy = ya0.e;
            p12.s(composer, setMeasurePolicy, rowPolicy);
            ie setLocals = ya0.d;
            p12.s(composer, setLocals, rowLocals);
            ie setKeyHash = ya0.f;
            p12.l(composer, rowKeyHash, setKeyHash);
            e8 applyKeyHash = ya0.g;
            p12.p(composer, applyKeyHash);
            ie setModifier = ya0.c;
            p12.s(composer, setModifier, rowMaterialized);
            ql2 badgeModifier = dh4.i(dh4.p(ay3.j(nl2.g, mobile ? 40.0f : 43.0f), pl3.a), enabled ? p70.c(0.18f, ColorText) : p70.c(0.5f, ColorMuted), rr1.t);
            lb2 badgePolicy = zt.d(p5.l, false);
            int badgeKeyHash = Long.hashCode(composer.T);
            l03 badgeLocals = composer.l();
            ql2 badgeMaterialized = dh4.J(composer, badgeModifier);
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            p12.s(composer, setMeasurePolicy, badgePolicy);
            p12.s(composer, setLocals, badgeLocals);
            w04.v(badgeKeyHash, composer, setKeyHash, composer, applyKeyHash);
            p12.s(composer, setModifier, badgeMaterialized);
            // The condition is written negated, but it maps the same way as the other texts:
            // ColorText when enabled, ColorSecondaryText otherwise.
            cb4.b(String.valueOf(index), null, !enabled ? ColorSecondaryText : ColorText, p12.j(12), b81.o, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
            // The three e0 calls in this function are answered by three p(true) calls: this one
            // after the badge text, then one after the column, then one after the whole row.
            composer.p(true);
            b12.d(composer, ay3.l(nl2.g, !mobile ? 14.0f : 11.0f));
            hw1 weight = new hw1(1.0f, true);
            n80 columnPolicy = l80.a(ya2.c, p5.t, composer, 0);
            int columnKeyHash = Long.hashCode(composer.T);
            l03 columnLocals = composer.l();
            ql2 columnMaterialized = dh4.J(composer, weight);
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            p12.s(composer, setMeasurePolicy, columnPolicy);
            p12.s(composer, setLocals, columnLocals);
            w04.v(columnKeyHash, composer, setKeyHash, composer, applyKeyHash);
            p12.s(composer, setModifier, columnMaterialized);
            StringBuilder sb = new StringBuilder();
            // The prefix and a space lead the name only when the source does not hide it and i34.W
            // rejects it; a hidden prefix with the name Foo leaves just Foo.
            if (!source.hidesPrefix() && !i34.W(source.prefix)) {
                sb.append(i34.l0(source.prefix).toString());
                sb.append(' ');
            }
            sb.append(source.name);
            cb4.b(sb.toString(), null, enabled ? ColorSuccess : ColorSecondaryText, mobile ? p12.j(12) : p12.j(13), b81.o, 0L, null, 0L, 2, false, 1, 0, null, composer, 1572864, 24960, 241578);
            b12.d(composer, ay3.f(nl2.g, mobile ? 3.0f : 4.0f));
            // enabled shows serverLabel and otherwise m3uLabel. Mobile passes 2 where desktop
            // passes Integer.MAX_VALUE, and only mobile sets a 12 line height.
            cb4.b(enabled ? serverLabel : m3uLabel, null, enabled ? ColorWarning : ColorSecondaryText, p12.j(9), b81.m, 0L, null, mobile ? p12.j(12) : yb4.c, 2, false, !mobile ? Integer.MAX_VALUE : 2, 0, null, composer, 1572864, 384, 239530);
            composer.p(true);
            // Shifting by 6 moves enabled's slot (128 or 256) onto the icon's (2 or 4), and & 14
            // drops the other slots. A changed enabled gives 256 >> 6 = 4, so SearchFilterIcon
            // skips its own probe.
            SearchFilterIcon(enabled, composer, (dirty >> 6) & 14);
            composer.p(true);
        } else {
            composer.V();
        }
        of3 scope = composer.t();
        if (scope != null) {
            // The restart object gets the caller's changed, not dirty, along with every argument.
            scope.d = new SearchSourceItemRestart(index, source, enabled, serverLabel, m3uLabel, contentBlock, changed);
        }
    }

    public static final void SourceCountHeader(boolean m3u, int selectedCount, int totalCount, rd1 contentBlock, ib0 composer, int changed) {
        composer.c0(1283391776);
        int dirty = changed | (composer.g(m3u) ? 4 : 2) | (composer.d(selectedCount) ? 32 : 16) | (composer.d(totalCount) ? 256 : 128);
        // 1171 covers bit 0 and the lower bits 2, 16, 128 and 1024. The 1024 slot belongs to
        // contentBlock, which is never probed here, so that bit comes only from changed; without
        // it the body always runs.
        if (composer.S(dirty & 1, (dirty & 1171) != 1170)) {
            SearchFilterStrings strings = getStrings();
            ql2 headerModifier = ya2.T(sr1.y(j70.u(dh4.i(dh4.p(p12.C(ay3.f(nl2.g, 42.0f), 12.0f, 6.0f, null, composer, 3510, 56), pl3.b(12.0f)), ColorBorder, rr1.t), 1.0f, ColorMuted, pl3.b(12.0f)), false, null, null, contentBlock, 15), 13.0f, 0.0f, 2);
            xl3 rowPolicy = wl3.a(new hj(8.0f, new dj(0)), p5.r, composer, 54);
            int rowKeyHash = Long.hashCode(composer.T);
            l03 rowLocals = composer.l();
            ql2 rowMaterialized = dh4.J(composer, headerModifier);
            kv1 nodeFactory = ya0.b;
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            p12.s(composer, ya0.e, rowPolicy);
            p12.s(composer, ya0.d, rowLocals);
            p12.l(composer, rowKeyHash, ya0.f);
            p12.p(composer, ya0.g);
            p12.s(composer, ya0.c, rowMaterialized);
            cb4.b("☰", null, ColorText, p12.j(17), b81.o, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597830, 0, 262058);
            // The header shows the literal M3U in every language; only the servers label comes
            // from getStrings.
            cb4.b(m3u ? "M3U" : strings.servers, null, ColorSuccess, p12.j(8), b81.o, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
            // Counts are printed as given; 3 and 10 become 3/10, with no clamping.
            cb4.b(selectedCount + "/" + totalCount, null, ColorSecondaryText, p12.j(9), b81.o, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
            composer.p(true);
        } else {
            composer.V();
        }
        of3 scope = composer.t();
        if (scope != null) {
            scope.d = new SourceCountHeaderRestart(m3u, selectedCount, totalCount, contentBlock, changed);
        }
    }

    public static final void SearchSourceList(boolean m3uMode, ArrayList sources, Set selectedSourceIds, td1 columnContent, rd1 itemContent, rd1 emptyContent, rd1 watchContent, ib0 composer, int changed) {
        composer.c0(-1503389061);
        // Unlike the other arguments, watchContent gets no probe; its slot at 524288 in mask
        // 599187 comes only from changed.
        int dirty = changed | (composer.g(m3uMode) ? 4 : 2) | (composer.h(sources) ? 32 : 16) | (composer.h(selectedSourceIds) ? 256 : 128) | (composer.h(columnContent) ? 2048 : 1024) | (composer.h(itemContent) ? 16384 : 8192) | (composer.h(emptyContent) ? 131072 : 65536);
        int enabledCount = 0;
        if (composer.S(dirty & 1, (dirty & 599187) != 599186)) {
            SearchFilterStrings strings = getStrings();
            boolean mobile = composer.j(LocalDeviceType.local) == DeviceType.MOBILE;
            // Counts the sources whose key is not in the set.
            if (!sources.isEmpty()) {
                int size = sources.size();
                int position = 0;
                while (position < size) {
                    Object item = sources.get(position);
                    position++;
                    Callback source = (Callback) item;
                    // Sources are matched through CatalogDatabase.sourceKey rather than by object.
                    // The < 0 test only trips once the count wraps past Integer.MAX_VALUE, ending
                    // in j70.e0 and throw null.
                    if (!selectedSourceIds.contains(CatalogDatabase.sourceKey(source)) && ++enabledCount < 0) {
                        j70.e0();
                        throw null;
                    }
                }
            }
            // The count travels into SearchSourceListContent with every other argument, so it is
            // recomputed on each run that does not skip.
            oq1.d(watchContent, new ro0(3), sr1.g0(-1243896636, new SearchSourceListContent(mobile, sources, selectedSourceIds, strings, columnContent, watchContent, m3uMode, enabledCount, itemContent, emptyContent), composer), composer, 438, 0);
        } else {
            composer.V();
        }
        of3 scope = composer.t();
        if (scope != null) {
            scope.d = new SearchSourceListRestart(m3uMode, sources, selectedSourceIds, columnContent, itemContent, emptyContent, watchContent, changed);
        }
    }

    public static final void SearchFilterIcon(boolean enabled, ib0 composer, int changed) {
        int dirty;
        composer.c0(-520331281);
        // The probe runs only when the caller left bits 2 and 4 clear; SearchSourceItem fills them
        // from its own enabled slot.
        if ((changed & 6) == 0) {
            dirty = (composer.g(enabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Against mask 3, the body runs when bit 0 is set or when enabled reported 4 rather than
        // 2.
        if (composer.S(dirty & 1, (dirty & 3) != 2)) {
            boolean mobile = composer.j(LocalDeviceType.local) == DeviceType.MOBILE;
            ol3 circle = pl3.a;
            // The track takes 52 and 29 on mobile, or 55 and 30 otherwise, through ay3.l and
            // ay3.f. It is clipped to pl3.a, which the border and the knob reuse.
            ql2 clipped = dh4.p(ay3.f(ay3.l(nl2.g, mobile ? 52.0f : 55.0f), mobile ? 29.0f : 30.0f), circle);
            long trackColor = enabled ? p70.c(0.28f, ColorText) : p70.c(0.72f, ColorMuted);
            ql2 filled = dh4.i(clipped, trackColor, rr1.t);
            long borderColor;
            if (enabled) {
                borderColor = ColorText;
            } else {
                borderColor = p70.c(0.35f, ColorSecondaryText);
            }
            ql2 trackModifier = ya2.R(j70.u(filled, 1.0f, borderColor, circle), 4.0f);
            lb2 trackPolicy = zt.d(p5.h_2, false);
            int trackKeyHash = Long.hashCode(composer.T);
            l03 trackLocals = composer.l();
            ql2 trackMaterialized = dh4.J(composer, trackModifier);
            kv1 nodeFactory = ya0.b;
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            p12.s(composer, ya0.e, trackPolicy);
            p12.s(composer, ya0.d, trackLocals);
            p12.l(composer, trackKeyHash, ya0.f);
            p12.p(composer, ya0.g);
            p12.s(composer, ya0.c, trackMaterialized);
            // Knob, aligned according to the state.
            zt.a(dh4.i(dh4.p(ay3.j(p5.w.a(nl2.g, enabled ? p5.m : p5.k), mobile ? 20.0f : 21.0f), circle), !enabled ? ColorSecondaryText : ColorText, rr1.t), composer, 0);
            composer.p(true);
        } else {
            composer.V();
        }
        of3 scope = composer.t();
        if (scope != null) {
            scope.d = new BooleanRestartLambda(changed, 2, enabled);
        }
    }

    /**
     * The flag ints and composer come first here, unlike the other functions. Bit 16 of defaults
     * means no modifier was supplied.
     */
    public static final void SearchFilterChip(int changed, int defaults, ib0 composer, rd1 content, ql2 modifier, String label, boolean selected, boolean enabled) {
        int dirty;
        composer.c0(-579286047);
        int flags = changed | (composer.f(label) ? 4 : 2);
        // selected and enabled are probed only when the caller left their slots (48 and 384)
        // empty; label and content are always probed.
        if ((changed & 48) == 0) {
            flags |= composer.g(selected) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            flags |= composer.g(enabled) ? 256 : 128;
        }
        int withContent = flags | (composer.h(content) ? 2048 : 1024);
        int defaultModifier = defaults & 16;
        if (defaultModifier != 0) {
            // 24576 sets both modifier bits, 16384 and 8192, so a defaulted modifier still shows
            // its lower bit in mask 9363 and never forces a run by itself.
            dirty = withContent | 24576;
        } else {
            dirty = withContent | (composer.f(modifier) ? 16384 : 8192);
        }
        if (composer.S(dirty & 1, (dirty & 9363) != 9362)) {
            if (defaultModifier != 0) {
                // The replacement happens only after the dirty check, and the restart object below
                // receives the replaced value.
                modifier = nl2.g;
            }
            boolean mobile = composer.j(LocalDeviceType.local) == DeviceType.MOBILE;
            long background = selected ? p70.c(0.12f, ColorText) : ColorHighlight;
            long borderColor = selected ? p70.c(0.72f, ColorText) : ColorMuted;
            // enabled is handed to sr1.y here, where SearchSourceItem passes false. Mobile sizes
            // through ay3.h with 46, and desktop through ay3.f with 48.
            ql2 chipModifier = ya2.S(sr1.y(j70.u(dh4.i(dh4.p(p12.C(mobile ? ay3.h(modifier, 46.0f, 0.0f, 2) : ay3.f(modifier, 48.0f), 14.0f, 6.0f, null, composer, 3504, 56), pl3.b(14.0f)), background, rr1.t), 1.0f, borderColor, pl3.b(14.0f)), enabled, null, null, content, 14), mobile ? 10.0f : 16.0f, mobile ? 8.0f : 0.0f);
            lb2 boxPolicy = zt.d(p5.l, false);
            int boxKeyHash = Long.hashCode(composer.T);
            l03 boxLocals = composer.l();
            ql2 boxMaterialized = dh4.J(composer, chipModifier);
            kv1 nodeFactory = ya0.b;
            composer.e0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            p12.s(composer, ya0.e, boxPolicy);
            p12.s(composer, ya0.d, boxLocals);
            p12.l(composer, boxKeyHash, ya0.f);
            p12.p(composer, ya0.g);
            p12.s(composer, ya0.c, boxMaterialized);
            // Disabled wins over selected: a disabled selected chip still gets faded
            // ColorSecondaryText. Enabled chips use ColorWarning when selected and ColorSuccess
            // otherwise.
            long textColor = !enabled ? p70.c(0.45f, ColorSecondaryText) : selected ? ColorWarning : ColorSuccess;
            long fontSize = p12.j(10);
            long lineHeight = mobile ? p12.j(13) : yb4.c;
            int textAlign = mobile ? 3 : 0;
            int maxLines = mobile ? 2 : Integer.MAX_VALUE;
            // (dirty & 14) forwards label's slot as bits 1 to 3 of the text call's own flags.
            cb4.b(label, null, textColor, fontSize, b81.o, 0L, new y74(textAlign), lineHeight, 2, false, maxLines, 0, null, composer, (dirty & 14) | 1572864, 384, 238506);
            composer.p(true);
        } else {
            composer.V();
        }
        of3 scope = composer.t();
        if (scope != null) {
            scope.d = new SearchFilterChipRestart(changed, defaults, content, modifier, label, selected, enabled);
        }
    }

    /**
     * Picks the texts by the ordinal of LocalizedStrings.currentLanguage(): 2 French, 3 Spanish, 4
     * Italian, 5 Portuguese, and every other ordinal English. Reordering that enum therefore
     * changes which language appears. Each call builds a new SearchFilterStrings.
     */
    public static final SearchFilterStrings getStrings() {
        switch (LocalizedStrings.currentLanguage().ordinal()) {
            case 2:
                // Every variant keeps the {selected} and {total} placeholders verbatim and passes
                // the twelve texts in the same order.
                return new SearchFilterStrings("FILTRE DE RECHERCHE", "SERVEURS", "Serveurs à rechercher", "M3U à rechercher", "{selected} / {total} sources incluses dans les résultats.", "FERMER", "Tout activer", "Tout désactiver", "Recherche activée", "Ignoré par la recherche", "Aucun serveur intégré disponible.", "Aucun M3U personnel enregistré.");
            case 3:
                return new SearchFilterStrings("FILTRO DE BÚSQUEDA", "SERVIDORES", "Servidores para buscar", "M3U para buscar", "{selected} / {total} fuentes incluidas en los resultados.", "CERRAR", "Activar todo", "Desactivar todo", "Búsqueda activada", "Ignorado en la búsqueda", "No hay servidores integrados disponibles.", "No hay M3U personales guardados.");
            case 4:
                return new SearchFilterStrings("FILTRO DI RICERCA", "SERVER", "Server da cercare", "M3U da cercare", "{selected} / {total} sorgenti incluse nei risultati.", "CHIUDI", "Attiva tutto", "Disattiva tutto", "Ricerca attiva", "Ignorato dalla ricerca", "Nessun server integrato disponibile.", "Nessun M3U personale salvato.");
            case 5:
                return new SearchFilterStrings("FILTRO DE PESQUISA", "SERVIDORES", "Servidores a pesquisar", "M3U a pesquisar", "{selected} / {total} fontes incluídas nos resultados.", "FECHAR", "Ativar tudo", "Desativar tudo", "Pesquisa ativada", "Ignorado na pesquisa", "Nenhum servidor integrado disponível.", "Nenhum M3U pessoal guardado.");
            default:
                return new SearchFilterStrings("SEARCH FILTER", "SERVERS", "Servers to search", "M3Us to search", "{selected} / {total} sources included in results.", "CLOSE", "Enable all", "Disable all", "Search enabled", "Ignored by search", "No integrated server is available.", "No personal M3U is saved.");
        }
    }
}
