/*
 * Binds an action mode to an ActionBarContextView: title, subtitle, custom view and title-optional
 * state are read from and written to that view, while finish, invalidate and item clicks go to the
 * callback. finish reaches the callback at most once per instance. Resource-id setters resolve
 * text through the context field and then reuse the CharSequence overloads.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * An {@link ActionMode} shown in an {@link ActionBarContextView}.
 */
public final class ToolbarActionMode extends ActionMode implements ToolbarActionModeApi {
    /** The callback for action events. */
    public ActionModeCallback callback;

    /** The view that shows the title, subtitle and custom view of this mode. */
    public ActionBarContextView actionBarView;

    /** The menu containing the menu items to be shown. */
    public MenuBuilder menu;

    /** The custom view, held weakly. */
    public WeakReference<View> customViewRef;

    /** Context used to resolve string resources. */
    public Context context;

    /**
     * Whether this mode has been finished.
     */
    public boolean finished;

    @Override
    public void finish() {
        if (finished) {
            // Only finish once.
            return;
        }

        finished = true;
        callback.onFinished(this);
    }

    @Override
    public View getCustomView() {
        final Reference<View> viewRef = customViewRef;
        // Null when no view was set, it was cleared, or the weakly held view was collected.
        return viewRef != null ? viewRef.get() : null;
    }

    @Override
    public MenuBuilder getMenu() {
        return menu;
    }

    @Override
    public ThemedMenuInflater getMenuInflater() {
        // Built from the bar view's own context, not the context field, and a new inflater is
        // created on each call.
        return new ThemedMenuInflater(actionBarView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return actionBarView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return actionBarView.getTitle();
    }

    @Override
    public void invalidate() {
        callback.onInvalidate(this, menu);
    }

    @Override
    public boolean isTitleOptional() {
        return actionBarView.y;
    }

    @Override
    public boolean onActionItemClicked(MenuBuilder menu, MenuItem item) {
        // The callback's wrapper must be an ActionModeCallbackDelegate, otherwise the cast throws
        // ClassCastException.
        return ((ActionModeCallbackDelegate) callback.wrapper).onMenuItemClicked(this, item);
    }

    @Override
    public void setCustomView(View view) {
        actionBarView.setCustomView(view);
        // Passing null drops the reference, so getCustomView then returns null.
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void setSubtitle(int resId) {
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        actionBarView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBarView.setTitle(title);
    }

    @Override
    public void setTitleOptional(boolean titleOptional) {
        // Stored in inherited field h as well as on the view; isTitleOptional reads the view's y
        // field, not h.
        h = titleOptional;
        actionBarView.setTitleOptional(titleOptional);
    }

    @Override
    public void onDestroyActionMode(MenuBuilder menu) {
        // The callback refreshes the menu first, then the bar's presenter updates if the view has
        // one.
        invalidate();

        final ContextMenuPresenter presenter = actionBarView.j;
        if (presenter != null) {
            presenter.update();
        }
    }

}
