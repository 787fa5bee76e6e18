/*
 * Shows a two-entry picker menu, camera first and albums second, for choosing an identity photo
 * source, and hands the selection to an IdentityPhotoSourceListener. The listener receives the
 * activity, both result launchers, the two MutableStates and the Lazy value held here, so those
 * objects are shared between this action and whatever the listener starts. The two caseId branches
 * build identical menus and differ only in the int given to the listener: case 0 passes 1 and any
 * other caseId passes 0.
 */
package com.solsalio.allin.ui.page.account.identity.confirm;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.fragment.app.FragmentActivity;

import com.solsalio.allin.ui.dialog.common.MenuKt;
import com.solsalio.allin.utils.ext.StringExtKt;

import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class IdentityPhotoPickerAction implements Function0 {
    public final Context context;
    public final FragmentActivity activity;
    public final ManagedActivityResultLauncher launcher;
    public final MutableState state;
    public final MutableState secondState;
    public final Lazy lazyValue;
    public final ManagedActivityResultLauncher secondLauncher;
    public final int caseId;

    /**
     * All references are captured once and reused on every invocation, so each click sees the same
     * launchers and state holders.
     */
    public IdentityPhotoPickerAction(Context context, FragmentActivity fragmentActivity, ManagedActivityResultLauncher managedActivityResultLauncher, MutableState mutableState, MutableState mutableState2, Lazy lazy, ManagedActivityResultLauncher managedActivityResultLauncher2, int i) {
        this.caseId = i;
        this.context = context;
        this.activity = fragmentActivity;
        this.launcher = managedActivityResultLauncher;
        this.state = mutableState;
        this.secondState = mutableState2;
        this.lazyValue = lazy;
        this.secondLauncher = managedActivityResultLauncher2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
            {
                // The labels are looked up through localized on each invocation rather than
                // stored, so every opening of the menu uses the current localized strings.
                List menus = CollectionsKt.O(new String[]{StringExtKt.localized("common_camera"), StringExtKt.localized("common_albums")});
                Lazy uriValue$delegate = this.lazyValue;
                ManagedActivityResultLauncher galleryInTrainingCourseLauncher = this.secondLauncher;
                FragmentActivity activity = this.activity;
                ManagedActivityResultLauncher cameraInTrainingCourseLauncher = this.launcher;
                MutableState cameraUri = this.state;
                MutableState cameraFilePath = this.secondState;
                // Passing 1 here and 0 in the other branch is the only difference between the two
                // branches; the listener, not this class, acts on that value.
                IdentityPhotoSourceListener listener = new IdentityPhotoSourceListener(activity, cameraInTrainingCourseLauncher, cameraUri, cameraFilePath, uriValue$delegate, galleryInTrainingCourseLauncher, 1);
                // The third argument is null and the last is 10, and both branches pass the same
                // values.
                MenuKt.showOptionMenuDialog(this.context, menus, null, listener, 10);
                return Unit.INSTANCE;
            }
            default:
            {
                List menus2 = CollectionsKt.O(new String[]{StringExtKt.localized("common_camera"), StringExtKt.localized("common_albums")});
                Lazy uriValue$delegate2 = this.lazyValue;
                ManagedActivityResultLauncher galleryInTrainingCourseLauncher2 = this.secondLauncher;
                FragmentActivity activity2 = this.activity;
                ManagedActivityResultLauncher cameraInTrainingCourseLauncher2 = this.launcher;
                MutableState cameraUriValue = this.state;
                MutableState cameraFilePathValue = this.secondState;
                IdentityPhotoSourceListener listener2 = new IdentityPhotoSourceListener(activity2, cameraInTrainingCourseLauncher2, cameraUriValue, cameraFilePathValue, uriValue$delegate2, galleryInTrainingCourseLauncher2, 0);
                MenuKt.showOptionMenuDialog(this.context, menus2, null, listener2, 10);
                return Unit.INSTANCE;
            }
        }
    }
}
