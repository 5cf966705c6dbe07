/*
 * Shows a product dialog with a name, price, image and up to two buttons, sized to 88% of the
 * display width. The setters look up views from the layout installed in onCreate, and the guarded
 * ones do nothing when a view is not found. SecretCodeDialogAccessor drives the dialog in order:
 * the caller fills the bundle from getBundle, updateDialogInfos copies the values into fields,
 * create builds a non-cancelable dialog, and prepare pushes the fields into its views. saveState
 * and restoreState carry the text fields through a Bundle under index-suffixed keys.
 */
package com.mivaro.mobile.supperguide.common.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;

/**
 * @ClassName: SecretCodeDialog
 * @Description: 数字密码对话框
 */
public class SecretCodeDialog extends Dialog {
    /**
     * Every PatchProxy.proxy call below checks this field; a supported result makes the method
     * return before its body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public SecretCodeDialog(Context context) {
        super(context, R.style.customdialog);
    }
    /*
     * (non-Javadoc)
     * 
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	if (PatchProxy.proxy(new Object[] { savedInstanceState}, this, changeQuickRedirect, false, 27291, new Class[] { Bundle.class}, void.class).isSupported) {
    		return;
    	}
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_secret_code);
        WindowManager wm = getWindow().getWindowManager();
        Display window = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Only the width is set, taken from the display width; e.g. 1080 px gives (int) 950.4 =
        // 950, and the height stays as the style and layout give it.
        lp.width = (int) (window.getWidth() * 0.88);
        getWindow().setAttributes(lp);
    }

    /**
     * 设置商品价格
     * 
     * @param price
     */
    public void setProductPrice(String price) {
    	if (PatchProxy.proxy(new Object[] { price}, this, changeQuickRedirect, false, 27292, new Class[] { String.class}, void.class).isSupported) {
    		return;
    	}
        View titleView = findViewById(R.id.product_price);
        if (titleView != null && titleView instanceof TextView) {
            // A null or empty price shows the placeholder text instead, so the price field always
            // gets some text when the view is found.
            if(TextUtils.isEmpty(price)) {
                ((TextView) titleView).setText("未知");
            }else {
                ((TextView) titleView).setText(price);
            }
        }
    }
    
    /**
     * @Title: setProductName
     * @Description:  设置商品名称
     * @param name
     */
    public void setProductName(String name) {
    	if (PatchProxy.proxy(new Object[] { name}, this, changeQuickRedirect, false, 27293, new Class[] { String.class}, void.class).isSupported) {
    		return;
    	}
        View contentView = findViewById(R.id.product_name);
        // A null or empty name leaves whatever text the view already holds.
        if (contentView != null && contentView instanceof TextView && !TextUtils.isEmpty(name)) {
            ((TextView) contentView).setText(name);
        }
    }
    
    /**
     * @Title: setProductUrl
     * @Description: 设置商品图片
     * @param url
     */
    public void setProductUrl(String url) {
    	if (PatchProxy.proxy(new Object[] { url}, this, changeQuickRedirect, false, 27294, new Class[] { String.class}, void.class).isSupported) {
    		return;
    	}
        ImageView pic = (ImageView) findViewById(R.id.product_img);
        // url must not be null, because toString() is called on it; default_backgroud is passed to
        // the loader as the fallback image.
        ImageLoaderUtil.getInstance().displayImage(getContext(), url.toString(), pic, R.mipmap.default_backgroud);
    }

    @Override
    public void onStop() {
    	if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27295, new Class[] {}, void.class).isSupported) {
    		return;
    	}
        ImageLoaderUtil.getInstance().destroy(getContext());
        super.onStop();
    }

    /**
     * @param text
     * @param l
     * @Title: setLeftButton
     * @Description: 设置左侧按钮
     */
    public void setLeftButton(String text, final android.view.View.OnClickListener l) {
    	if (PatchProxy.proxy(new Object[] { text, l}, this, changeQuickRedirect, false, 27296, new Class[] { String.class, android.view.View.OnClickListener.class}, void.class).isSupported) {
    		return;
    	}
        final android.view.View.OnClickListener leftBtnClickListener = l;
        View leftButton = findViewById(R.id.btn_cdialog_left);
        boolean isButton = null != leftButton;
        // A null or non-Button view fails the instanceof test, so the call does nothing; a null
        // listener hides the button, and prepare() later reads that visibility to decide the
        // divider.
        if (leftButton instanceof Button & isButton) {
        	if (leftBtnClickListener != null) {
        		leftButton.setVisibility(View.VISIBLE);
        		((Button) leftButton).setText(text);
        		leftButton.setOnClickListener(new View.OnClickListener() {

        			@Override
        			public void onClick(View v) {
        				if (PatchProxy.proxy(new Object[] { v}, this, changeQuickRedirect, false, 27299, new Class[] { View.class}, void.class).isSupported) {
        					return;
        				}
        				// The caller's listener runs first and the dialog is dismissed afterwards,
        				// so every click closes the dialog.
        				leftBtnClickListener.onClick(v);
        				SecretCodeDialog.this.dismiss();
        			}

        		});
        	} else {
        		leftButton.setVisibility(View.GONE);
        	}
        }
    }

    /**
     * 设置提交按钮
     * 
     * @param text
     * @param l
     */
    public void setRightButton(String text, final android.view.View.OnClickListener l) {
    	if (PatchProxy.proxy(new Object[] { text, l}, this, changeQuickRedirect, false, 27297, new Class[] { String.class, android.view.View.OnClickListener.class}, void.class).isSupported) {
    		return;
    	}
        final android.view.View.OnClickListener rightBtnClickListener = l;
        View rightButton = findViewById(R.id.btn_cdialog_right);
        boolean isButton = null != rightButton;
        // Follows the same rules as setLeftButton; the accessor passes the positive title and
        // listener here.
        if (rightButton instanceof Button & isButton) {
        	if (rightBtnClickListener != null) {
        		rightButton.setVisibility(View.VISIBLE);
        		((Button) rightButton).setText(text);
        		rightButton.setOnClickListener(new View.OnClickListener() {
		
        			@Override
        			public void onClick(View v) {
        				if (PatchProxy.proxy(new Object[] { v}, this, changeQuickRedirect, false, 27300, new Class[] { View.class}, void.class).isSupported) {
        					return;
        				}
        				rightBtnClickListener.onClick(v);
        				SecretCodeDialog.this.dismiss();
        			}
		
        		});
        	} else {
        		rightButton.setVisibility(View.GONE);
        	}
        }

    }

    /**
     * 设置对话框布局
     */
    public void prepare() {
    	if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27298, new Class[] {}, void.class).isSupported) {
    		return;
    	}
        // Must run after both button setters, because it reads their visibility: the divider shows
        // only when both buttons are visible, and nothing changes if any of the three views is
        // missing.
        View leftButton = findViewById(R.id.btn_cdialog_left);
        View rightButton = findViewById(R.id.btn_cdialog_right);
        View buttonDivider = findViewById(R.id.view_cdialog_btn_divider);
        if (leftButton != null && rightButton != null && buttonDivider != null) {
            if (leftButton.getVisibility() == View.VISIBLE && rightButton.getVisibility() == View.VISIBLE) {
                buttonDivider.setVisibility(View.VISIBLE);
            } else {
                buttonDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * SecretCodeDialog辅助类
     */
    public static class SecretCodeDialogAccessor implements IDialogAccessor {
    	/**
    	 * Keys that updateDialogInfos reads; the caller puts values under them in the bundle
    	 * returned by getBundle.
    	 */
    	public static final String NAME = "name";
        public static final String PRICE = "price";
        public static final String URL = "url";
        public static final String POSITIVE_TITLE = "positive_title";
        public static final String NEGATIVE_TITLE = "negative_title";
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context mContext;
        private Bundle mBundle;
        // 参数
        private String name, price, url;
        private String mPositiveTitle;
        private String mNegativeTitle;
        /**
         * Fixed at construction; the negative listener drives the left button and the positive one
         * the right, and a null listener hides its button.
         */
        private final android.view.View.OnClickListener mPositiveListener;
        private final android.view.View.OnClickListener mNegativeListener;
        private SecretCodeDialog mCustomDialog;

        /**
         * @param context
         * @param positiveListener
         * @param negativeListener <BR>
         */
        public SecretCodeDialogAccessor(Context context, android.view.View.OnClickListener positiveListener, android.view.View.OnClickListener negativeListener) {
            mContext = context;
            mPositiveListener = positiveListener;
            mNegativeListener = negativeListener;
            mBundle = new Bundle(); // 由updateDialogInfos（）读取
        }

        @Override
        public Bundle getBundle() {
        	PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27301, new Class[] {}, Bundle.class);
        	if (result.isSupported) {
        		return (Bundle) result.result;
        	}
            if (null == mBundle)
                throw new RuntimeException("paramBundle is null in setDialogInfos().");
            // The bundle is cleared on every call, so values from an earlier round are gone and
            // the caller must put every key again before calling updateDialogInfos.
            mBundle.clear();
            return mBundle;
        }

        @Override
        public void updateDialogInfos() {
        	if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27302, new Class[] {}, void.class).isSupported) {
        		return;
        	}
        	if(null == mBundle)
                throw new RuntimeException("paramBundle is null in setDialogInfos().");
            // Missing keys read as null; the URL key must be present, because prepare(Dialog)
            // passes it to setProductUrl.
            name =  mBundle.getString(NAME);
            price = mBundle.getString(PRICE);
            url =  mBundle.getString(URL);
            mPositiveTitle = mBundle.getString(POSITIVE_TITLE);
            mNegativeTitle = mBundle.getString(NEGATIVE_TITLE);
        }

        @Override
        public Dialog create() {
        	PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27303, new Class[] {}, Dialog.class);
        	if (result.isSupported) {
        		return (Dialog) result.result;
        	}
        	mCustomDialog = new SecretCodeDialog(mContext);
            // With cancelable set to false, the back key and outside touches do not close the
            // dialog.
            mCustomDialog.setCancelable(false);
            return mCustomDialog;
        }

        /**
         * Null until create has run.
         */
        public SecretCodeDialog getDialog() {
            return mCustomDialog;
        }

        @Override
        public void prepare(Dialog dialog) {
        	if (PatchProxy.proxy(new Object[] { dialog}, this, changeQuickRedirect, false, 27304, new Class[] { Dialog.class}, void.class).isSupported) {
        		return;
        	}
            // The cast requires a dialog built by create, and updateDialogInfos must have run
            // first so that the fields hold the bundle's values.
            SecretCodeDialog alertDialog = (SecretCodeDialog) dialog;
            alertDialog.setProductName(name);
            alertDialog.setProductPrice(price);
            alertDialog.setProductUrl(url);
            alertDialog.setLeftButton(mNegativeTitle, mNegativeListener);
            alertDialog.setRightButton(mPositiveTitle, mPositiveListener);
            alertDialog.prepare();
        }

        @Override
        public void restoreState(Bundle bundle, int index) {
        	if (PatchProxy.proxy(new Object[] { bundle, new Integer(index)}, this, changeQuickRedirect, false, 27305, new Class[] { Bundle.class, int.class}, void.class).isSupported) {
        		return;
        	}
            // The keys carry the index, so several dialogs can share one bundle; e.g. index 2
            // reads dialog_title2. The name uses the title key and the price uses the message key,
            // matching saveState.
            name = bundle.getString("dialog_title" + index);
            price = bundle.getString("dialog_message" + index);
            mPositiveTitle = bundle.getString("dialog_pos_title" + index);
            mNegativeTitle = bundle.getString("dialog_neg_title" + index);
        }

        @Override
        public void saveState(Bundle bundle, int index) {
        	if (PatchProxy.proxy(new Object[] { bundle, new Integer(index)}, this, changeQuickRedirect, false, 27306, new Class[] { Bundle.class, int.class}, void.class).isSupported) {
        		return;
        	}
            // Stored as CharSequence values under the same index-suffixed keys that restoreState
            // reads back.
            bundle.putCharSequence("dialog_title" + index, name);
            bundle.putCharSequence("dialog_message" + index, price);
            bundle.putCharSequence("dialog_pos_title" + index, mPositiveTitle);
            bundle.putCharSequence("dialog_neg_title" + index, mNegativeTitle);
        }
    }
}
