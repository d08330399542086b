/*
 * Rebuilds a menu from a list of suggestions. Labels become plain items, and a group header moves
 * later labels into a new group. Classified suggestions become text-assist items backed by a
 * TextClassification or one of its RemoteActions. Items appear in list order, and only items
 * actually added use up an order number.
 */
package unnamed;

import android.app.RemoteAction;
import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.textclassifier.TextClassification;

import java.util.List;

public final class SuggestionMenu {
    public final SuggestionHost host;
    public final SuggestionSource suggestionsProvider;
    public final SuggestionSource actionsProvider;
    public final View view;

    public SuggestionMenu(SuggestionHost host, SuggestionSource suggestionsProvider, SuggestionSource actionsProvider, View view) {
        this.host = host;
        this.suggestionsProvider = suggestionsProvider;
        this.actionsProvider = actionsProvider;
        this.view = view;
    }

    public final boolean populateMenu(Menu menu) {
        // When the provider's result compares equal to null, the method returns false and leaves
        // the menu untouched. Otherwise the menu is cleared and refilled, and true is returned
        // even if the list is empty.
        SuggestionResult result = (SuggestionResult) this.suggestionsProvider.get();
        if (!Equality.areEqual(result, null)) {
            menu.clear();
            List suggestions = result.items;
            int size = suggestions.size();
            int groupId = 1;
            int index = 0;
            // order starts at 1 and advances only when an item is added, so headers and dropped
            // suggestions leave no gaps. For example, Label, GroupHeader, Label gives group 1
            // order 1, then group 2 order 2.
            int order = 1;
            while (index < size) {
                Suggestion suggestion = (Suggestion) suggestions.get(index);
                // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS. It is reset on each iteration because the
                // remote-action branch may lower it to 0, meaning never.
                int showAsAction = 2;
                if (suggestion instanceof Label) {
                    int nextOrder = order + 1;
                    Label label = (Label) suggestion;
                    // A label item uses the same order value as both its item id and its order.
                    final MenuItem item = menu.add(groupId, order, order, label.title);
                    item.setShowAsAction(2);
                    item.setOnMenuItemClickListener(new MenuClickHandler(0, label, this));
                    order = nextOrder;
                } else if (!(suggestion instanceof ClassifiedSuggestion)) {
                    // A group header starts a new menu group
                    if (suggestion instanceof GroupHeader) {
                        groupId++;
                    }
                } else if (Build.VERSION.SDK_INT >= 28) {
                    int nextOrder = order + 1;
                    Context context = this.view.getContext();
                    ClassifiedSuggestion classifiedSuggestion = (ClassifiedSuggestion) suggestion;
                    TextClassification textClassification = classifiedSuggestion.classification;
                    int actionIndex = classifiedSuggestion.actionIndex;
                    // A negative actionIndex means the classification itself is used: its own
                    // label and icon, under the text-assist id.
                    if (actionIndex < 0) {
                        final MenuItem item2 = menu.add(android.R.id.textAssist, android.R.id.textAssist, order, textClassification.getLabel());
                        item2.setShowAsAction(2);
                        item2.setIcon(textClassification.getIcon());
                        item2.setOnMenuItemClickListener(new MenuClickHandler(1, context, textClassification));
                        order = nextOrder;
                    } else {
                        // Only the action at index 0 is primary: it keeps the text-assist id,
                        // always shows as an action and always gets an icon. Other actions get id
                        // 0 and stay in the overflow, and they get an icon only when
                        // shouldShowIcon asks for one.
                        boolean isPrimary = actionIndex == 0;
                        RemoteAction remoteAction = (RemoteAction) textClassification.getActions().get(actionIndex);
                        final MenuItem item3 = menu.add(android.R.id.textAssist, isPrimary ? android.R.id.textAssist : 0, order, remoteAction.getTitle());
                        if (!isPrimary) {
                            showAsAction = 0;
                        }
                        item3.setShowAsAction(showAsAction);
                        if (isPrimary || remoteAction.shouldShowIcon()) {
                            item3.setIcon(remoteAction.getIcon().loadDrawable(context));
                        }
                        item3.setOnMenuItemClickListener(new ActionClickListener(remoteAction));
                        order = nextOrder;
                    }
                }
                index++;
            }
            return true;
        }
        return false;
    }
}
