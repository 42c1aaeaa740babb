/*
 * Two showAlertDialog overloads show the same cancelable exit-confirmation dialog. The first gives
 * its positive button an empty handler and puts the caller's listener on the neutral button, while
 * the second takes listeners for both. A single ProgressDialog is kept in loadingDialog:
 * showProgressDialog creates or reuses it, updates its message and shows it, and
 * hideProgressDialog cancels and dismisses it. Exceptions from showing or hiding are caught and
 * dropped, so callers get no sign of failure.
 */
package com.velvaro.sys.sdk.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Exit-confirmation dialogs, plus one progress dialog that each instance reuses for the same activity.
 */
public class SCCBaseFunction
{
    public SCCBaseFunction SCCBaseFunction;
    /**
     * Null until the first showProgressDialog with a non-null activity; hiding does not reset it,
     * so a later show with the same activity reuses it.
     */
    private ProgressDialog loadingDialog = null;

    public void showAlertDialog(Activity activity, DialogInterface.OnClickListener noListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("退出确认");
        builder.setMessage("主公，现在还早，要不要再玩一会？");
        builder.setCancelable(true);
        builder.setPositiveButton("好吧，再玩一会", new DialogInterface.OnClickListener() {

            // The empty handler means the positive button only closes the dialog, because
            // AlertDialog buttons dismiss it on their own.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The caller's listener goes on the neutral button, which is labelled as the choice to
        // quit.
        builder.setNeutralButton("不要，我要退出", noListener);
        builder.show();
    }

    public void showAlertDialog(Activity activity, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener neutralListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("退出确认");
        builder.setMessage("主公，现在还早，要不要再玩一会？");
        builder.setCancelable(true);
        builder.setPositiveButton("好吧，再玩一会", positiveListener);
        builder.setNeutralButton("不要，我要退出", neutralListener);
        builder.show();
    }

    public void showProgressDialog(final Activity mainActivity, String msg)
    {
        // A null activity returns quietly, leaving any dialog already showing untouched.
        if (mainActivity == null)
        {
            return;
        }

        try
        {
            // The dialog is created lazily, and again when a different activity is passed. Later
            // calls with the same activity reuse it.
            if (loadingDialog == null || loadingDialog.getOwnerActivity() != mainActivity)
            {
                loadingDialog = new ProgressDialog(mainActivity);
                loadingDialog.setOwnerActivity(mainActivity);
            }
            // These settings are reapplied on every call, so a reused dialog picks up the new
            // message.
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCancelable(true);
            loadingDialog.setMessage(msg);
            // Back press or a touch that cancels the dialog closes it and runs only this empty
            // listener.
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                }
            });

            // Any exception from show is swallowed by the catch below.
            loadingDialog.show();

        } catch (Exception ex)
        {
        }
    }

    public void hideProgressDialog()
    {
        try
        {
            if (loadingDialog == null)
            {
                return;
            }

            // cancel closes the dialog and fires the empty cancel listener; the following dismiss
            // has no further effect on an already closed dialog.
            loadingDialog.cancel();
            loadingDialog.dismiss();
        } catch (Exception ex)
        {
        }
    }

    public void hideProgressDialog(Activity activity)
    {
        try
        {
            if (loadingDialog == null)
            {
                return;
            }

            loadingDialog.cancel();
            loadingDialog.dismiss();
        } catch (Exception ex)
        {
        }
    }
}
