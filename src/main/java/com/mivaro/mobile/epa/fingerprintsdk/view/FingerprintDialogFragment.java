/*
 * Builds and shows one dialog fragment with an optional title, three optional text areas, an
 * optional top image and zero, one or two buttons. The static show factories turn resource ids
 * into strings, with ids of zero or less becoming empty text, and hand off from one to the next
 * until showDialog runs. showDialog removes any dialog already under the tag "FingerprintDialog",
 * stores the two click listeners in static fields, packs the texts into the arguments bundle and
 * adds the fragment. onCreateView later reads those arguments and hides every part whose text is
 * empty. Because the listeners are static, all instances share them and the latest showDialog or
 * setter call decides what a click runs.
 */
package com.mivaro.mobile.epa.fingerprintsdk.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.LogUtils;
import com.mivaro.mobile.epa.fingerprintsdk.R;
import com.mivaro.mobile.epa.fingerprintsdk.util.ResUtil;

public class FingerprintDialogFragment extends DialogFragment {
    /**
     * Passed to PatchProxy.proxy at the top of each method; when that call reports isSupported,
     * its result is returned, or the body is skipped, instead of running the code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view fields stay null until onCreateView has run, which is why the public setters check
     * them before use.
     */
    private TextView contentView;
    private TextView titleView;
    private TextView smallContentView;
    private TextView smallContentLeftView;
    private Button leftButton;
    private Button rightButton;
    /**
     * Static, so they outlive any one instance: leftListener serves the left button and
     * rightListener the right one, for whichever dialog is on screen.
     */
    private static View.OnClickListener leftListener;
    private static View.OnClickListener rightListener;

    /**
     * 双按钮
     */
    public static FingerprintDialogFragment showWithTwoButtons(FragmentManager fragmentManager, int strTitle, int strContent, int strLeft, View.OnClickListener clickLeft, int strRight, View.OnClickListener clickRight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager, new Integer(strTitle), new Integer(strContent), new Integer(strLeft), clickLeft, new Integer(strRight), clickRight}, (Object)null, changeQuickRedirect, true, 12057, new Class[]{FragmentManager.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, View.OnClickListener.class, Integer.TYPE, View.OnClickListener.class}, FingerprintDialogFragment.class);
        if (result.isSupported) {
            return (FingerprintDialogFragment)result.result;
        } else {
            // Goes through showWithResIds with no image and isCancelAble false, so strContent
            // becomes the body text, strLeft and clickLeft drive the left button and strRight and
            // clickRight the right one; an id of zero or less leaves that button hidden.
            return showWithResIds(fragmentManager, strTitle, strContent, false, strLeft, clickLeft, strRight, clickRight, false);
        }
    }

    /**
     * 单按钮
     */
    public static FingerprintDialogFragment showWithOneButton(FragmentManager fragmentManager, int strTitle, int strContent, int strOk, View.OnClickListener clickOk) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager, new Integer(strTitle), new Integer(strContent), new Integer(strOk), clickOk}, (Object)null, changeQuickRedirect, true, 12058, new Class[]{FragmentManager.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, FingerprintDialogFragment.class);
        if (result.isSupported) {
            return (FingerprintDialogFragment)result.result;
        } else {
            // strContent is shown as the centred small text (isLeft false), the top image is
            // turned on, and strOk labels the left button; the cancel id -1 resolves to empty
            // text, so onCreateView hides the right button and gives the left one the normal
            // background.
            return showWithTitleResAndText(fragmentManager, strTitle, strContent > 0 ? ResUtil.getString(strContent) : "", false, "", "", true, strOk, clickOk, -1, null, false);
        }
    }

    public static FingerprintDialogFragment showContentWithTwoButtons(FragmentManager fragmentManager, int strTitle, int strContent, int strOk, View.OnClickListener clickOk, int strLeftBtn, View.OnClickListener clickLeftBtn) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager, new Integer(strTitle), new Integer(strContent), new Integer(strOk), clickOk, new Integer(strLeftBtn), clickLeftBtn}, (Object)null, changeQuickRedirect, true, 12059, new Class[]{FragmentManager.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, View.OnClickListener.class, Integer.TYPE, View.OnClickListener.class}, FingerprintDialogFragment.class);
        if (result.isSupported) {
            return (FingerprintDialogFragment)result.result;
        } else {
            // strOk and clickOk go to the left button, while strLeftBtn and clickLeftBtn are
            // passed in the cancel slot, so they end up on the right button and in rightListener.
            return showWithResIdAndText(fragmentManager, strTitle, strContent > 0 ? ResUtil.getString(strContent) : "", "", "", true, strOk, clickOk, strLeftBtn, clickLeftBtn, false);
        }
    }

    public static FingerprintDialogFragment showSingleContent(FragmentManager fragmentManager, int strTitle, int strContent, View.OnClickListener clickOk) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager, new Integer(strTitle), new Integer(strContent), clickOk}, (Object)null, changeQuickRedirect, true, 12060, new Class[]{FragmentManager.class, Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, FingerprintDialogFragment.class);
        if (result.isSupported) {
            return (FingerprintDialogFragment)result.result;
        } else {
            // Title id -1 gives no title bar and the strTitle text is shown as large content.
            // strContent sits in the cancel slot, so it labels the only button, the right one with
            // the normal background, and clickOk becomes rightListener.
            return showWithResIdAndText(fragmentManager, -1, "", strTitle > 0 ? ResUtil.getString(strTitle) : "", "", false, -1, null, strContent, clickOk, false);
        }
    }

    public static FingerprintDialogFragment showContentWithTwoButtonsNoTitle(FragmentManager fragmentManager, int strTitle, int strOk, View.OnClickListener clickOk, int strLeftBtn, View.OnClickListener clickLeftBtn) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager, new Integer(strTitle), new Integer(strOk), clickOk, new Integer(strLeftBtn), clickLeftBtn}, (Object)null, changeQuickRedirect, true, 12061, new Class[]{FragmentManager.class, Integer.TYPE, Integer.TYPE, View.OnClickListener.class, Integer.TYPE, View.OnClickListener.class}, FingerprintDialogFragment.class);
        if (result.isSupported) {
            return (FingerprintDialogFragment)result.result;
        } else {
            // strTitle is shown as large content with no title bar and no image; strOk and clickOk
            // drive the left button, strLeftBtn and clickLeftBtn the right one.
            return showWithResIdAndText(fragmentManager, -1, "", strTitle > 0 ? ResUtil.getString(strTitle) : "", "", false, strOk, clickOk, strLeftBtn, clickLeftBtn, false);
        }
    }

    public static FingerprintDialogFragment showContentWithButton(FragmentManager fragmentManager, int strTitle, int strOk, View.OnClickListener clickOk) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager, new Integer(strTitle), new Integer(strOk), clickOk}, (Object)null, changeQuickRedirect, true, 12062, new Class[]{FragmentManager.class, Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, FingerprintDialogFragment.class);
        if (result.isSupported) {
            return (FingerprintDialogFragment)result.result;
        } else {
            // strTitle is handed over as the content id, so it appears as body text with no title;
            // only the left button shows, with strOk and clickOk.
            return showWithResIds(fragmentManager, -1, strTitle, false, strOk, clickOk, -1, null, false);
        }
    }

    public static FingerprintDialogFragment showWithResIds(FragmentManager fragmentManager, int strTitle, int strContent, boolean hasCenterImg, int strOk, View.OnClickListener clickOk, int strCancel, View.OnClickListener clickCancel, boolean isCancelAble) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager, new Integer(strTitle), new Integer(strContent), new Byte(hasCenterImg ? (byte)1 : 0), new Integer(strOk), clickOk, new Integer(strCancel), clickCancel, new Byte(isCancelAble ? (byte)1 : 0)}, (Object)null, changeQuickRedirect, true, 12063, new Class[]{FragmentManager.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, View.OnClickListener.class, Integer.TYPE, View.OnClickListener.class, Boolean.TYPE}, FingerprintDialogFragment.class);
        if (result.isSupported) {
            return (FingerprintDialogFragment)result.result;
        } else {
            // The content id fills the body text field (txtContent); the small and large text
            // fields get empty strings and so stay hidden.
            return showWithResIdAndText(fragmentManager, strTitle, "", "", strContent > 0 ? ResUtil.getString(strContent) : "", hasCenterImg, strOk, clickOk, strCancel, clickCancel, isCancelAble);
        }
    }

    public static FingerprintDialogFragment showWithResIdAndText(FragmentManager fragmentManager, int strTitle, String strSmallContent, String strLargeContent, String strContent, boolean hasCenterImg, int strOk, View.OnClickListener clickOk, int strCancel, View.OnClickListener clickCancel, boolean isCancelAble) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager, new Integer(strTitle), strSmallContent, strLargeContent, strContent, new Byte(hasCenterImg ? (byte)1 : 0), new Integer(strOk), clickOk, new Integer(strCancel), clickCancel, new Byte(isCancelAble ? (byte)1 : 0)}, (Object)null, changeQuickRedirect, true, 12064, new Class[]{FragmentManager.class, Integer.TYPE, String.class, String.class, String.class, Boolean.TYPE, Integer.TYPE, View.OnClickListener.class, Integer.TYPE, View.OnClickListener.class, Boolean.TYPE}, FingerprintDialogFragment.class);
        if (result.isSupported) {
            return (FingerprintDialogFragment)result.result;
        } else {
            // Resolves the title and both button ids, mapping ids of zero or less to empty text,
            // and always passes isLeft false, so small content goes to the centred view.
            return showDialog(fragmentManager, strTitle > 0 ? ResUtil.getString(strTitle) : "", strSmallContent, false, strLargeContent, strContent, hasCenterImg, strOk > 0 ? ResUtil.getString(strOk) : "", clickOk, strCancel > 0 ? ResUtil.getString(strCancel) : "", clickCancel, isCancelAble);
        }
    }

    public static FingerprintDialogFragment showWithTitleResAndText(FragmentManager fragmentManager, int strTitle, String strSmallContent, boolean isLeft, String strLargeContent, String strContent, boolean hasCenterImg, int strOk, View.OnClickListener clickOk, int strCancel, View.OnClickListener clickCancel, boolean isCancelAble) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager, new Integer(strTitle), strSmallContent, new Byte(isLeft ? (byte)1 : 0), strLargeContent, strContent, new Byte(hasCenterImg ? (byte)1 : 0), new Integer(strOk), clickOk, new Integer(strCancel), clickCancel, new Byte(isCancelAble ? (byte)1 : 0)}, (Object)null, changeQuickRedirect, true, 12065, new Class[]{FragmentManager.class, Integer.TYPE, String.class, Boolean.TYPE, String.class, String.class, Boolean.TYPE, Integer.TYPE, View.OnClickListener.class, Integer.TYPE, View.OnClickListener.class, Boolean.TYPE}, FingerprintDialogFragment.class);
        if (result.isSupported) {
            return (FingerprintDialogFragment)result.result;
        } else {
            // Same resolution as showWithResIdAndText, but isLeft is forwarded, so small content
            // can go to the left-aligned view.
            return showDialog(fragmentManager, strTitle > 0 ? ResUtil.getString(strTitle) : "", strSmallContent, isLeft, strLargeContent, strContent, hasCenterImg, strOk > 0 ? ResUtil.getString(strOk) : "", clickOk, strCancel > 0 ? ResUtil.getString(strCancel) : "", clickCancel, isCancelAble);
        }
    }

    public static FingerprintDialogFragment showDialog(FragmentManager fragmentManager, String strTitle, String strSmallContent, boolean isLeft, String strLargeContent, String strContent, boolean hasCenterImg, String strOk, View.OnClickListener clickOk, String strCancel, View.OnClickListener clickCancel, boolean isCancelAble) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager, strTitle, strSmallContent, new Byte(isLeft ? (byte)1 : 0), strLargeContent, strContent, new Byte(hasCenterImg ? (byte)1 : 0), strOk, clickOk, strCancel, clickCancel, new Byte(isCancelAble ? (byte)1 : 0)}, (Object)null, changeQuickRedirect, true, 12066, new Class[]{FragmentManager.class, String.class, String.class, Boolean.TYPE, String.class, String.class, Boolean.TYPE, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class, Boolean.TYPE}, FingerprintDialogFragment.class);
        if (result.isSupported) {
            return (FingerprintDialogFragment)result.result;
        } else {
            // Any fragment already under the shared tag is removed first, so a new dialog replaces
            // the old one instead of stacking on top of it.
            removeExistingDialog(fragmentManager);
            // Set before the new fragment exists, so buttons of an older instance still on screen
            // would call these new listeners as well.
            leftListener = clickOk;
            rightListener = clickCancel;
            FingerprintDialogFragment dialog = newInstance();
            // With false, back presses and outside taps do not close the dialog; only the buttons,
            // through dismiss, or code can.
            dialog.setCancelable(isCancelAble);
            // These keys must match the ones onCreateView reads; a null string stored here is read
            // back there as empty, because the getString default also covers null values.
            Bundle data = new Bundle();
            data.putString("txtTitle", strTitle);
            data.putString("smallContent", strSmallContent);
            data.putBoolean("smallContentToLeft", isLeft);
            data.putString("largeContent", strLargeContent);
            data.putString("txtContent", strContent);
            data.putBoolean("hasCenterImg", hasCenterImg);
            data.putString("leftBtnContent", strOk);
            data.putString("rightBtnContent", strCancel);
            dialog.setArguments(data);
            // The add is only scheduled, so the views do not exist yet when this returns, and
            // setter calls made right away find null fields and do nothing.
            dialog.show(fragmentManager, "FingerprintDialog");
            return dialog;
        }
    }

    /**
     * The framework re-creates fragments through this no-argument constructor and restores the
     * arguments bundle on it.
     */
    public FingerprintDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12067, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View)result.result;
        } else {
            // attachToRoot is false because the DialogFragment places the returned view in its
            // dialog itself.
            View v = inflater.inflate(R.layout.fp_sdk_dialog_fingerprint, container, false);
            this.contentView = (TextView)v.findViewById(R.id.fp_dialog_content);
            this.titleView = (TextView)v.findViewById(R.id.fp_dialog_title);
            this.smallContentView = (TextView)v.findViewById(R.id.fp_dialog_small_content);
            this.smallContentLeftView = (TextView)v.findViewById(R.id.fp_dialog_small_content_left);
            TextView largeContentView = (TextView)v.findViewById(R.id.fp_dialog_large_content);
            View topImgView = v.findViewById(R.id.fp_dialog_top_img);
            this.leftButton = (Button)v.findViewById(R.id.fp_dialog_left_btn);
            this.rightButton = (Button)v.findViewById(R.id.fp_dialog_right_btn);
            // Without arguments, every view keeps its layout state and no click listeners are set.
            Bundle data = this.getArguments();
            if (data != null) {
                String txtTitle = data.getString("txtTitle", "");
                // Each optional part is hidden first and shown only for non-empty text, so a
                // missing key or an empty string removes it from the layout.
                this.titleView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(txtTitle)) {
                    this.titleView.setText(txtTitle);
                    this.titleView.setVisibility(View.VISIBLE);
                }

                String smallContent = data.getString("smallContent", "");
                this.smallContentView.setVisibility(View.GONE);
                this.smallContentLeftView.setVisibility(View.GONE);
                // At most one of the two small-content views ends up visible; smallContentToLeft
                // picks the left-aligned one.
                if (!TextUtils.isEmpty(smallContent)) {
                   boolean smallContentToLeft = data.getBoolean("smallContentToLeft", false);
                   if (smallContentToLeft) {
                       this.smallContentLeftView.setText(smallContent);
                       this.smallContentLeftView.setVisibility(View.VISIBLE);
                   } else {
                       this.smallContentView.setText(smallContent);
                       this.smallContentView.setVisibility(View.VISIBLE);
                   }
                }

                String largeContent = data.getString("largeContent", "");
                largeContentView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(largeContent)) {
                    largeContentView.setText(largeContent);
                    largeContentView.setVisibility(View.VISIBLE);
                }

                String txtContent = data.getString("txtContent", "");
                this.contentView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(txtContent)) {
                    this.contentView.setText(txtContent);
                    this.contentView.setVisibility(View.VISIBLE);
                }

                boolean hasCenterImg = data.getBoolean("hasCenterImg", false);
                // The image shows only when hasCenterImg was true; it defaults to hidden when the
                // key is absent.
                topImgView.setVisibility(View.GONE);
                if (hasCenterImg) {
                    topImgView.setVisibility(View.VISIBLE);
                }

                // leftBtnContent holds the ok text and rightBtnContent the cancel text from
                // showDialog.
                String txtOk = data.getString("leftBtnContent", "");
                String txtCancel = data.getString("rightBtnContent", "");
                // Four cases: with no labels, both buttons are hidden; with both, each shows with
                // its paired left or right background; with only the cancel label, the right
                // button shows alone with the normal background; otherwise only the left one
                // shows. Example: showSingleContent passes -1 for the ok id and a real id for the
                // cancel id, which gives the third case.
                if (TextUtils.isEmpty(txtOk) && TextUtils.isEmpty(txtCancel)) {
                    this.leftButton.setVisibility(View.GONE);
                    this.rightButton.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(txtOk) && !TextUtils.isEmpty(txtCancel)) {
                    this.leftButton.setVisibility(View.VISIBLE);
                    this.leftButton.setText(txtOk);
                    this.leftButton.setBackgroundResource(R.drawable.fp_sdk_dialog_btn_left);
                    this.rightButton.setVisibility(View.VISIBLE);
                    this.rightButton.setText(txtCancel);
                    this.rightButton.setBackgroundResource(R.drawable.fp_sdk_dialog_btn_right);
                } else if (!TextUtils.isEmpty(txtCancel)) {
                    this.leftButton.setVisibility(View.GONE);
                    this.rightButton.setVisibility(View.VISIBLE);
                    this.rightButton.setText(txtCancel);
                    this.rightButton.setBackgroundResource(R.drawable.fp_sdk_dialog_btn_normal);
                } else {
                    this.leftButton.setVisibility(View.VISIBLE);
                    this.leftButton.setText(txtOk);
                    this.leftButton.setBackgroundResource(R.drawable.fp_sdk_dialog_btn_normal);
                    this.rightButton.setVisibility(View.GONE);
                }

                // Each handler dismisses first and reads the static listener only at click time,
                // so a listener swapped in later by setTitleAndSmallContentResWithLeftListener or
                // a newer showDialog is the one called; a null listener just closes the dialog.
                this.leftButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12077, new Class[]{View.class}, Void.TYPE).isSupported) {
                            FingerprintDialogFragment.this.dismiss();
                            if (FingerprintDialogFragment.leftListener != null) {
                                FingerprintDialogFragment.leftListener.onClick(view);
                            }
                        }
                    }
                });
                this.rightButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12078, new Class[]{View.class}, Void.TYPE).isSupported) {
                            FingerprintDialogFragment.this.dismiss();
                            if (FingerprintDialogFragment.rightListener != null) {
                                FingerprintDialogFragment.rightListener.onClick(view);
                            }
                        }
                    }
                });
            }

            return v;
        }
    }

    /**
     * Runs its own removal transaction, committed with state loss allowed, so it can run after the
     * activity has saved its state.
     */
    private static void removeExistingDialog(FragmentManager fm) {
        if (!PatchProxy.proxy(new Object[]{fm}, (Object)null, changeQuickRedirect, true, 12068, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            // The lookup runs after the pending transactions are executed, so a dialog whose add
            // is still pending is found here too.
            FingerprintDialogFragment fragment = null;

            try {
                fm.executePendingTransactions();
                // If a fragment of another type holds this tag, the cast throws
                // ClassCastException, which the generic catch below only logs.
                fragment = (FingerprintDialogFragment)fm.findFragmentByTag("FingerprintDialog");
                FragmentTransaction ft = null;
                if (fragment != null) {
                    ft = fm.beginTransaction();
                }

                if (ft != null) {
                    ft.remove(fragment).commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                // An IllegalStateException from the manager is logged at debug level and
                // swallowed, so showDialog still goes on to add the new dialog.
                LogUtils.d("Double remove of error dialog fragment: " + fragment);
            } catch (Exception e) {
                // Any other failure is logged too, and nothing is rethrown to the caller.
                LogUtils.e(e);
            }

        }
    }

    private static FingerprintDialogFragment newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 12069, new Class[0], FingerprintDialogFragment.class);
        if (result.isSupported) {
            return (FingerprintDialogFragment)result.result;
        } else {
            FingerprintDialogFragment fragment = new FingerprintDialogFragment();
            // STYLE_NO_FRAME drops the platform frame and title, so the inflated layout and the
            // fp_sk_dialog theme decide how the window looks.
            fragment.setStyle(STYLE_NO_FRAME, R.style.fp_sk_dialog);
            return fragment;
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        if (!PatchProxy.proxy(new Object[]{fragmentManager, tag}, this, changeQuickRedirect, false, 12070, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            // Builds the add transaction here instead of calling super.show so it can use
            // commitAllowingStateLoss: showing after the state was saved then does not throw,
            // though the add may be lost if the activity is restored.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }

    }

    @Override
    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12071, new Class[0], Void.TYPE).isSupported) {
            // Uses the state-loss variant for the same reason as show, so a button click after the
            // state was saved still closes the dialog without throwing.
            this.dismissAllowingStateLoss();
        }

    }

    public void setTitleRes(int titleRes) {
        if (!PatchProxy.proxy(new Object[]{new Integer(titleRes)}, this, changeQuickRedirect, false, 12072, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Ids of zero or less are ignored and leave the current title in place.
            if (titleRes > 0) {
                this.setTitle(ResUtil.getString(titleRes));
            }

        }
    }

    public void setTitle(String txtTitle) {
        if (!PatchProxy.proxy(new Object[]{txtTitle}, this, changeQuickRedirect, false, 12073, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Works only after onCreateView and only changes the text: a title hidden because it
            // started empty stays GONE.
            if (this.titleView != null && !TextUtils.isEmpty(txtTitle)) {
                this.titleView.setText(txtTitle);
            }

        }
    }

    public void setTitleAndSmallContentRes(int titleRes, int contentRes) {
        if (!PatchProxy.proxy(new Object[]{new Integer(titleRes), new Integer(contentRes)}, this, changeQuickRedirect, false, 12074, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Each id is checked on its own, so one valid id still updates its view when the other
            // is zero or less.
            if (titleRes > 0) {
                this.setTitle(ResUtil.getString(titleRes));
            }

            if (contentRes > 0) {
                this.setSmallContent(ResUtil.getString(contentRes));
            }

        }
    }

    public void setSmallContent(String smallContent) {
        if (!PatchProxy.proxy(new Object[]{smallContent}, this, changeQuickRedirect, false, 12075, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Moves small content to the centred view and hides the left-aligned one; it does
            // nothing before the views exist or for empty text.
            if (this.smallContentView != null && !TextUtils.isEmpty(smallContent)) {
                this.smallContentView.setText(smallContent);
                this.smallContentView.setVisibility(View.VISIBLE);
                this.smallContentLeftView.setVisibility(View.GONE);
            }

        }
    }

    public void setTitleAndSmallContentResWithLeftListener(int titleRes, int contentRes, View.OnClickListener leftListener) {
        if (!PatchProxy.proxy(new Object[]{new Integer(titleRes), new Integer(contentRes), leftListener}, this, changeQuickRedirect, false, 12076, new Class[]{Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            // The text update depends on the views existing, but the listener below is stored
            // either way.
            this.setTitleAndSmallContentRes(titleRes, contentRes);
            // Replaces the shared left listener that the left button reads on click, so it also
            // applies to a dialog already on screen.
            FingerprintDialogFragment.leftListener = leftListener;
        }
    }
}
