/*
 * Adds a moving cursor image to the horizontal tab strip that AbstractIndicator builds. addItems
 * nests a RelativeLayout in the HorizontalScrollView, puts the tab row (a horizontal LinearLayout)
 * inside it, and adds an ImageView cursor either below or above that row, depending on the cursor
 * mode. While the pager scrolls, onPageScrolled interpolates the cursor's position and, in some
 * modes, its width between the current and next tab; onCursorChanged animates a jump between two
 * tabs. The cursor exists only after addItems has run, so every cursor method depends on a
 * successful willIndicate.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.BaseDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.CursorDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;

public abstract class AbstractCursorIndicator<ExDecorators extends Decorators, Data, ViewHolder> extends
    AbstractIndicator<ExDecorators, Data, ViewHolder> {
	/**
	 * The single cursor view, created in addCursor. It is moved only through translationX, so its
	 * layout position stays at the left edge of the RelativeLayout.
	 */
	private ImageView mIvCursor;   
	
  @Override
  protected void addItems(Data... datas) {   
	  RelativeLayout indicatorLayout2 = addIndicatorLayout2();
	 
	  // In FOCUS_RECT mode the cursor is added before the tab row, so the RelativeLayout draws it
	  // underneath the tabs as a highlight. In every other mode it is added after the row, further
	  // down, and is drawn on top.
	  if(mDecorators.getCursorDecorator().getCursorMode()==CursorDecorator.CursorMode.FOCUS_RECT){
			addCursor(indicatorLayout2);
		}     
    LinearLayout indicatorLayout3 = addIndicatorLayout3(indicatorLayout2);

    // Read once so that every tab in the loop gets the same clickable state.
    boolean isTabClickable = mDecorators.getBaseDecorator().isTabClickable();
    for (int i = 0; i < mTabCount; i++) {
      View view = getView(i, datas[i]);
      setClickEvent(isTabClickable, view, i);
      // mViews is filled in index order, which onCursorChanged and onPageScrolled rely on when
      // they look up tabs by position.
      indicatorLayout3.addView(view, getItemLayoutParams());
      mViews.add(view);
    }

	  //获取游标
	if(mDecorators.getCursorDecorator().getCursorMode()!=CursorDecorator.CursorMode.FOCUS_RECT){
			addCursor(indicatorLayout2);
		}  
  }   
  private RelativeLayout addIndicatorLayout2() {   
	  RelativeLayout indicatorLayout2 = new RelativeLayout(mHorizontalScrollView.getContext());
    mHorizontalScrollView
        .addView(indicatorLayout2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return indicatorLayout2;
  }

  private LinearLayout addIndicatorLayout3(RelativeLayout indicatorLayout2) {
    LinearLayout indicatorLayout3 = new LinearLayout(mHorizontalScrollView.getContext());
    indicatorLayout2.addView(indicatorLayout3,
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    indicatorLayout3.setOrientation(LinearLayout.HORIZONTAL);
    return indicatorLayout3;
  }

  /**
   * The starting width is the decorator's tab width minus the padding hooks for tab 0; with both
   * hooks returning 0 it equals getTabWidth. A positive resource id takes priority over the cursor
   * color, and ids of 0 or below fall back to a ColorDrawable of that color. FIT_XY stretches the
   * image to whatever width the cursor is given later.
   */
  private void addCursor(RelativeLayout indicatorLayout2) {   
	  
	  mIvCursor = new ImageView(mHorizontalScrollView.getContext());
	  mIvCursor.setScaleType(ImageView.ScaleType.FIT_XY);
	  int cursorResId = mDecorators.getCursorDecorator().getCursorResId();
	  if (cursorResId > 0) {
	      mIvCursor.setImageResource(cursorResId);
	    } else {
	      mIvCursor.setImageDrawable(new ColorDrawable(mDecorators.getCursorDecorator().getCursorColor()));
	    }
	  
	  int XPadding = mDecorators.getCursorDecorator().getCursorXPadding();
      int YPadding = mDecorators.getCursorDecorator().getCursorYPadding();
      mIvCursor.setPadding(XPadding, YPadding, XPadding, YPadding);
      
      //获取游标宽度
      int paddingLeft = getPaddingLeft(0);
      int paddingRight = getPaddingRight(0);
      RelativeLayout.LayoutParams cursorLayoutParams = new RelativeLayout.LayoutParams(mDecorators.getBaseDecorator().getTabWidth() - paddingLeft
              - paddingRight, mDecorators.getCursorDecorator().getCursorHeight());  
      // UNDERLINE and UNDERLINE_WRAP place the cursor at the bottom edge of the strip; every other
      // mode, FOCUS_RECT included, centers it vertically.
      if (mDecorators.getCursorDecorator().getCursorMode() == CursorDecorator.CursorMode.UNDERLINE
        || mDecorators.getCursorDecorator().getCursorMode() == CursorDecorator.CursorMode.UNDERLINE_WRAP) {
    	  cursorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    } else {
    	cursorLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    }
    indicatorLayout2.addView(mIvCursor, cursorLayoutParams);
  }

  @Override
  public void onCursorChanged(int preiveIndex, int currentIndex) {
	  if (preiveIndex != -1) {
		  if(mDecorators.getBaseDecorator().getTileMode() == BaseDecorator.TileMode.SCROLL){
			  ViewGroup.LayoutParams mIvCursorLayoutParams = mIvCursor.getLayoutParams();
		      mIvCursorLayoutParams.width = mViews.get(currentIndex).getWidth();   
		      
		      mIvCursor.requestLayout();
		    }
	        
	      int fromX = mViews.get(preiveIndex).getLeft();
	      int toX = mViews.get(currentIndex).getLeft();

		  
	      	ObjectAnimator ofFloat = ObjectAnimator.ofFloat(mIvCursor, "translationX", (float)fromX, (float)toX).setDuration(200);  
	        ofFloat.start();
	    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset) {
    super.onPageScrolled(position, positionOffset);

    int paddingLeft = getPaddingLeft(position);
    int paddingRight = getPaddingRight(position);
    //不断改变cursor宽度
    CursorDecorator.CursorMode cursorMode = mDecorators.getCursorDecorator().getCursorMode();
    BaseDecorator.TileMode tileMode = mDecorators.getBaseDecorator().getTileMode();
    // The width follows the tabs only in SCROLL mode, or in UNDERLINE_WRAP combined with AVERAGE;
    // the last tab has no neighbour to blend toward, so it is skipped. Example: position 1 at
    // offset 0.25, with tab 1 spanning 100–200 and tab 2 spanning 200–350, gives left 125 and
    // right 237.5, so a width of 112 after the int cast. UNDERLINE_WRAP also subtracts both
    // paddings.
    if ((tileMode == BaseDecorator.TileMode.SCROLL || 
    		(cursorMode == CursorDecorator.CursorMode.UNDERLINE_WRAP && tileMode == BaseDecorator.TileMode.AVERAGE)) && position < mTabCount - 1) {
      View currentPager = mViews.get(position);
      float currentTabLeft = currentPager.getLeft();
      float currentTabRight = currentPager.getRight();
      if (positionOffset > 0.f) {
        View nextTab = mViews.get(position + 1);
        float nextTabLeft = nextTab.getLeft();
        float nextTabRight = nextTab.getRight();
        currentTabLeft = (nextTabLeft * positionOffset + currentTabLeft * (1.0f - positionOffset));
        currentTabRight = (nextTabRight * positionOffset + currentTabRight * (1.0f - positionOffset));
      }

      ViewGroup.LayoutParams mIvCursorLayoutParams = mIvCursor.getLayoutParams();
      if (cursorMode == CursorDecorator.CursorMode.UNDERLINE_WRAP) {
    	  mIvCursorLayoutParams.width = (int) (currentTabRight - currentTabLeft - paddingLeft-paddingRight);
      } else {
    	  mIvCursorLayoutParams.width = (int) (currentTabRight - currentTabLeft);
      }
      mIvCursor.requestLayout(); 
    }

    //不断改变cursor偏移量
    float currentIvCursorOffset = mViews.get(position).getLeft()+paddingLeft + mViews.get(position).getWidth() * positionOffset;
    mIvCursor.setTranslationX(currentIvCursorOffset);  
  }

  /**
   * Hooks for subclasses to inset the cursor from a tab's edges. Both return 0 here, so the cursor
   * spans the full tab.
   */
  public int getPaddingRight(int position) {
    return 0;
  }

  public int getPaddingLeft(int position) {
    return 0;
  }

  @Override
  public void setStartPager(int startPager) {
    super.setStartPager(startPager);
    if (mDecorators.getBaseDecorator().getTileMode() == BaseDecorator.TileMode.SCROLL) {
      int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      mViews.get(startPager).measure(widthSpec, heightSpec); 
      ViewGroup.LayoutParams mIvCursorLayoutParams = mIvCursor.getLayoutParams();
      mIvCursorLayoutParams.width = mViews.get(startPager).getMeasuredWidth() - getPaddingLeft(startPager) - getPaddingRight(startPager);
    }
  }
  
	/**
	 * Goes straight to AbstractIndicator.setStartPager, so unlike setStartPager above it leaves
	 * the cursor width as it is.
	 */
	public void setCurrentPager(int currentPager) {
		super.setStartPager(currentPager);
	}
}
