/*
 * Dialog that acts as its own lifecycle, saved-state and back-press owner. The constructor wires a
 * SavedStateController and two LazyValues, one yielding the BackDispatcher and one the SourceInfo.
 * onCreate attaches the platform back dispatcher on API 33 and later, restores saved state and
 * then sends ON_CREATE. onStart sends ON_RESUME, and onStop sends ON_DESTROY and drops the
 * tracker. Every content setter tags the window's decor view with this dialog before views are
 * added.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.window.OnBackInvokedDispatcher;

import com.velnonex.app.R;

import java.util.Objects;

public class LifecycleDialog extends Dialog implements RegistryOwner, SourceHolder3, ControllerOwner, StateProvider {
    public final LazyValue viewModelStore;
    public LifecycleTracker lifecycleRegistry;
    public final SavedStateController savedStateController;
    public final LazyValue backPressedDispatcher;

    public LifecycleDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The saved-state owner wraps this dialog with an OwnerCallback of mode 9, and its
        // controller is the one used by restore in onCreate and save in onSaveInstanceState.
        SavedStateImpl savedStateOwner = new SavedStateImpl(this, new OwnerCallback(9, this));
        SavedStateController controller = new SavedStateController(savedStateOwner);
        this.savedStateController = controller;

        // Each LazyValue gets a DialogLazyInit on this dialog: mode 0 supplies what onBackPressed
        // casts to BackDispatcher, and mode 1 supplies what getSourceInfo casts to SourceInfo.
        DialogLazyInit backInit = new DialogLazyInit(this, 0);
        this.backPressedDispatcher = new LazyValue(backInit);

        DialogLazyInit sourceInit = new DialogLazyInit(this, 1);
        this.viewModelStore = new LazyValue(sourceInit);
    }

    // Runs the plain Dialog back handling, bypassing the back dispatcher
    public static void superBackPressed(LifecycleDialog dialog) {
        dialog.superOnBackPressed();
    }

    @Override
    public final LoadResult getSavedStateRegistry() {
        // Goes through getSourceInfo, so the viewModelStore value is fetched on this call as well.
        return getSourceInfo().getSource().result;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        Objects.requireNonNull(view);
        // The decor view is tagged before the view is added, the same order every setContentView
        // overload uses.
        attachTreeOwners();
        super.addContentView(view, params);
    }

    @Override
    public final SourceInfo getSourceInfo() {
        return (SourceInfo) this.viewModelStore.getValue();
    }

    @Override
    public final SavedStateController getSavedStateRegistryController() {
        // Returns the nested savedStateController field of the stored controller, cast back to
        // SavedStateController, not the stored object itself.
        return (SavedStateController) this.savedStateController.savedStateController;
    }

    public final LifecycleTracker getLifecycleRegistry() {
        // The field is null at first and again after onStop, so a call in either state builds a
        // new LifecycleTracker rather than reusing the one that received ON_DESTROY.
        LifecycleTracker registry = this.lifecycleRegistry;
        if (registry != null) {
            return registry;
        }
        LifecycleTracker newRegistry = new LifecycleTracker(this, true);
        this.lifecycleRegistry = newRegistry;
        return newRegistry;
    }

    public final void attachTreeOwners() {
        View decorView = getWindow().getDecorView();
        Objects.requireNonNull(decorView);
        // Four separate tag ids on the decor view each store this dialog, and getDecorView is
        // fetched again for every tag.
        decorView.setTag(R.id.view_tree_lifecycle_owner, this);

        View decorView2 = getWindow().getDecorView();
        Objects.requireNonNull(decorView2);
        decorView2.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, this);

        View decorView3 = getWindow().getDecorView();
        Objects.requireNonNull(decorView3);
        decorView3.setTag(R.id.view_tree_saved_state_registry_owner, this);

        View decorView4 = getWindow().getDecorView();
        Objects.requireNonNull(decorView4);
        decorView4.setTag(R.id.view_tree_navigation_event_dispatcher_owner, this);
    }

    @Override
    public final LifecycleTracker getState() {
        return getLifecycleRegistry();
    }

    @Override
    public final void onBackPressed() {
        // Back presses go to the BackDispatcher from backPressedDispatcher instead of to Dialog's
        // own handling.
        LazyValue backPressed = this.backPressedDispatcher;
        ((BackDispatcher) backPressed.getValue()).handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getOnBackInvokedDispatcher exists only from API 33, so older versions skip attaching it
        // to the SourceInfo.
        if (Build.VERSION.SDK_INT >= 33) {
            SourceInfo sourceInfo = getSourceInfo();
            OnBackInvokedDispatcher dispatcher = getOnBackInvokedDispatcher();
            Objects.requireNonNull(dispatcher);
            sourceInfo.attachInvokedDispatcher(dispatcher);
        }
        SavedStateController savedState = this.savedStateController;
        // Saved state is restored before the ON_CREATE event is handled.
        savedState.restore(savedInstanceState);
        LifecycleTracker registry = getLifecycleRegistry();
        LifecycleEvent next = LifecycleEvent.ON_CREATE;
        registry.handleEvent(next);
    }

    @Override
    public final Bundle onSaveInstanceState() {
        Bundle outState = super.onSaveInstanceState();
        Objects.requireNonNull(outState);
        SavedStateController savedState = this.savedStateController;
        // Dialog's own state is saved first, then the controller writes into that same bundle,
        // which is returned.
        savedState.save(outState);
        return outState;
    }

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleTracker registry = getLifecycleRegistry();
        // onStart sends ON_RESUME directly; no separate ON_START event is sent here.
        LifecycleEvent next = LifecycleEvent.ON_RESUME;
        registry.handleEvent(next);
    }

    @Override
    public void onStop() {
        LifecycleTracker registry = getLifecycleRegistry();
        // After ON_DESTROY the tracker is cleared, so if the dialog is shown again
        // getLifecycleRegistry starts from a new LifecycleTracker.
        LifecycleEvent next = LifecycleEvent.ON_DESTROY;
        registry.handleEvent(next);
        this.lifecycleRegistry = null;
        super.onStop();
    }

    @Override
    public void setContentView(View layoutResID) {
        Objects.requireNonNull(layoutResID);
        attachTreeOwners();
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(int layoutResID) {
        // This overload has no view to null-check, but it still tags the decor view before
        // delegating to Dialog.
        attachTreeOwners();
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View layoutResID, ViewGroup.LayoutParams params) {
        Objects.requireNonNull(layoutResID);
        attachTreeOwners();
        super.setContentView(layoutResID, params);
    }

    private void superOnBackPressed() {
        // Reached only through the static superBackPressed.
        super.onBackPressed();
    }
}
