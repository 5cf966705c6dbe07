/*
 * A list with an alphabet index strip beside it, built as a FrameLayout that holds the content
 * ListView, the index ListView and a centered position bubble. Touching the strip maps the touch y
 * to a letter through LetterAdapter. That letter is shown in the bubble, and the content list
 * selects the first row of its section from the SectionAdapter. LetterHandler hides the bubble 500
 * ms after the last update. The index adapter is rebuilt in onSizeChanged and, for section
 * adapters with headers enabled, refreshed on each data change. updateLetters reads
 * sectionAdapter, so setAdapter must run before the first size change.
 */
package com.mivaro.mobile.epa.primaryrealname.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.bankcard.SectionAdapter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class LetterListView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it holds no implicit reference to the outer view; it reaches the view through a
     * SoftReference and does nothing once that reference has been cleared.
     */
    private static class LetterHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;
        private SoftReference<LetterListView> viewRef;

        public LetterHandler(LetterListView lettList) {
            viewRef = new SoftReference<LetterListView>(lettList);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 16683,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            LetterListView view = viewRef.get();
            if (view != null) {
                view.hidePosition(msg);
            }
        }
    }

    private class LetterAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Full index: a '+' header slot, A to Z, and a '#' footer slot, 28 characters in all.
         */
        private String letters = "+ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
        // Height of LetterListView / Letters Length (int)
        private int itemHeight;

        /**
         * Letters actually shown, one index row each; replaced on every updateLetters call.
         */
        private char[] chars;

        public LetterAdapter(int height, boolean isNeedHeader, boolean isNeedFooter) {
            updateLetters(height, isNeedHeader, isNeedFooter);
        }

        @Override
        public int getCount() {
            return chars.length;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 16680,
                    new Class[]{int.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // The char is autoboxed to Character, which the touch listener casts back.
            return chars[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public int getSectionForY(int y) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{y}, this, changeQuickRedirect, false, 16682,
                    new Class[]{int.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Integer division: with itemHeight 20, a y of 45 gives row 2. A y from -19 to -1 also
            // truncates to 0. Only a y of -20 or less, or one past the last row, yields -1.
            int positon = y / itemHeight;
            if (positon < 0 || positon >= getCount()) {
                return -1;
            }
            return positon;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 16681,
                    new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            if (convertView == null) {
                // Rows are plain TextViews built in code, each sized to itemHeight so the drawn
                // rows line up with getSectionForY.
                convertView = new TextView(getContext());

                TextView textView = (TextView) convertView;
                textView.setGravity(Gravity.CENTER);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

                textView.setTextColor(getResources().getColor(R.color.prn_sdk_color_00A1E6));
                textView.getPaint().setFakeBoldText(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }

            String letter = String.valueOf(chars[position]);
            // Header and footer text, when set, replace the labels of the header and footer slots
            // when those slots are shown.
            if (position == 0 && chars[position] == '+' && !TextUtils.isEmpty(headerText)) {
                letter = headerText;
            } else if (position == getCount() - 1 && chars[position] == '#' && !TextUtils.isEmpty(footerText)) {
                letter = footerText;
            }

            ((TextView) convertView).setText(letter);
            // Recycled views keep their styling and only get new text.
            return convertView;
        }


        public void updateLetters(int height, boolean isNeedHeader, boolean isNeedFooter) {
            if (PatchProxy.proxy(new Object[]{height, new Byte(isNeedHeader ? (byte) 1 : (byte) 0),
                            new Byte(isNeedFooter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16679,
                    new Class[]{int.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            String letters = this.letters;
            // The row height is taken from the full 28-character string before any slot is
            // removed: a height of 560 gives 20 pixels.
            itemHeight = height / letters.length();
            if (!isNeedHeader) {
                letters = letters.substring(1);
            }

            if (!isNeedFooter) {
                letters = letters.substring(0, letters.length() - 1);
            }
            // With section headers, only letters for which the section adapter finds a position
            // are kept. itemHeight stays at height/28, so the kept rows use full-alphabet spacing
            // and together fill less than the height whenever any letter is dropped.
            if(sectionAdapter.isHeaderEnabled()) {
                List<Character> temp = new ArrayList<Character>();
                char[] letterChars = letters.toCharArray(); // A B C D ...
                for ( int i = 0; i < letterChars.length; i++ ) {
                    char letter = letterChars[ i ];
                    if (sectionAdapter.getPositionForSection( letter ) >= 0) {
                        temp.add( letter );
                    }
                }
                chars = new char[ temp.size() ];
                for ( int i = 0; i < temp.size(); i++ ) {
                    chars[ i ] = temp.get( i );
                }
                temp.clear();
            } else {
                // Without section headers every remaining letter is shown and the height is
                // re-split over them: 560 over 26 letters (both slots dropped) gives 21 pixels
                // after truncation.
                chars = letters.toCharArray();
                if(chars.length > 0) {
                    itemHeight = height/chars.length;
                }
            }
            // Makes the index ListView redraw with the new rows and heights.
            notifyDataSetChanged();
        }

    }
    private final int position = 0;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 16678,
                    new Class[]{View.class, MotionEvent.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            int listViewY = (int) event.getY() ;
            int listViewTopY = v.getTop();
            // event.getY() is already relative to the touched index list; outside header mode the
            // list's top within its parent is also subtracted, while in header mode that
            // list-relative y is used as is.
            int y = listViewY - listViewTopY;
            if (sectionAdapter.isHeaderEnabled()) {
                y = listViewY;
            }
            int index = letterAdapter.getSectionForY(y);
            // Returning false for a touch outside the rows lets the index ListView handle the
            // event itself.
            if (index < 0) {
                return false;
            }
            char c = (Character) letterAdapter.getItem(index);

            String letter = String.valueOf(c);
            // Same header and footer label substitution as getView, so the bubble matches the row
            // text.
            if (index == 0 && c == '+' && !TextUtils.isEmpty(headerText)) {
                letter = headerText;
            } else if (index == letterAdapter.getCount() - 1 && c == '#' && !TextUtils.isEmpty(footerText)) {
                letter = footerText;
            }
            showPosition(letter);

            // Letters with no section (a negative position) still show in the bubble but leave the
            // content list where it is.
            int pos = sectionAdapter.getPositionForSection(c);
            if (pos >= 0) {
                contentList.setSelection(pos);
            }
            // Returning true keeps the index ListView's own onTouchEvent from handling this event.
            return true;
        }
    };
    /**
     * Whether the '+' and '#' slots are kept; read only when an index adapter is built or updated.
     */
    private boolean headerEnabled;
    private boolean footerEnabled;
    /**
     * Optional labels shown in place of the '+' and '#' rows and in the bubble; null or empty
     * means the raw character is shown.
     */
    private String headerText;
    private String footerText;
    private Handler handler;
    private ListView letterList;
    private ListView contentList;
    private LetterAdapter letterAdapter;
    private TextView positionView;

    /**
     * Supplies section positions; set by setAdapter and read by updateLetters and the touch
     * listener.
     */
    private SectionAdapter sectionAdapter;




    public LetterListView( Context context, AttributeSet attributes ) {
        super( context, attributes );
        init( context );
    }

    public LetterListView( Context context ) {
        super( context );
        init( context );
    }

    private void init( Context context ) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16668,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from( getContext() );
        // Inflated without a parent, then added to this view with full-size params.
        View container = inflater.inflate( R.layout.prn_sdk_letter_list_container, null, false );
        contentList = ( ListView ) container.findViewById( R.id.ll_content );
        letterList = ( ListView ) container.findViewById( R.id.ll_letter );
        letterList.setOnTouchListener( touchListener );
        addView( container, new FrameLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );

        positionView = ( TextView ) inflater.inflate( R.layout.prn_sdk_letter_list_position, null, false );
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER );
        addView( positionView, params );
        // Hidden until the first touch on the strip; showPosition makes it visible.
        positionView.setVisibility( View.INVISIBLE );
        handler = new LetterHandler( this );

        // Both slots are shown by default; the setters below can change this before the next
        // adapter build.
        headerEnabled = true;
        footerEnabled = true;
    }

    private void hidePosition( Message msg ) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 16676,
                new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Also restores the strip's white background that showPosition darkened.
        positionView.setVisibility( View.INVISIBLE );
        letterList.setBackgroundResource(R.color.prn_sdk_white);
    }

    private void showPosition( String letter ) {
        if (PatchProxy.proxy(new Object[]{letter}, this, changeQuickRedirect, false, 16675,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first update in a burst shows the bubble and darkens the strip; later calls
        // just change the text.
        if ( positionView.getVisibility() != View.VISIBLE ) {
            positionView.setVisibility( View.VISIBLE );
            letterList.setBackgroundResource(R.color.prn_sdk_color_000000);
        }
        positionView.setText( letter );
        // Dropping the pending hide and reposting it means the bubble hides 500 ms after the last
        // update, not the first.
        handler.removeMessages( 0 );
        handler.sendEmptyMessageDelayed( 0, 500 );
    }

    @Override
    public void onSizeChanged( int w, int h, int oldw, int oldh ) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 16674,
                new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged( w, h, oldw, oldh );
        // Row heights come from this view's new height minus the index list's vertical padding;
        // every size change replaces any earlier index adapter with a fresh one.
        letterAdapter = new LetterAdapter( h - letterList.getPaddingTop() - letterList.getPaddingBottom(), headerEnabled, footerEnabled);
        letterList.setAdapter( letterAdapter );
    }

    public void setAdapter(SectionAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 16671,
                new Class[]{SectionAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null adapter is ignored, and the previous one stays in place.
        if (adapter != null) {

            sectionAdapter = adapter;
            contentList.setAdapter(sectionAdapter);
            if(sectionAdapter.isHeaderEnabled()){
                // Keeps the filtered letter set in step with the data: each change rebuilds or
                // updates the index from the content list's current height.
                sectionAdapter.registerDataSetObserver(new DataSetObserver() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChanged() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16677,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The data can change before the first size change, when no index adapter
                        // exists yet.
                        if (letterAdapter == null) {
                            // Uses the content list's height as is, without the padding
                            // subtraction done in onSizeChanged.
                            letterAdapter = new LetterAdapter(contentList.getHeight(), headerEnabled, footerEnabled);
                            letterList.setAdapter(letterAdapter);
                        }else {
                            letterAdapter.updateLetters(contentList.getHeight(), headerEnabled, footerEnabled);
                        }
                    }
                });
            }else{
                // Without section headers the index list is stretched to the full height instead.
                if(letterList.getLayoutParams()!=null) {
                    letterList.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                    letterList.setLayoutParams(letterList.getLayoutParams());
                }
            }
        }
    }

    public void setLetterFooterEnable(Boolean enable){
        if (PatchProxy.proxy(new Object[]{enable}, this, changeQuickRedirect, false, 16673,
                new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null Boolean throws NullPointerException on unboxing here; the new value takes effect
        // only at the next index rebuild.
        footerEnabled = enable;
    }

    public void setLetterHeaderEnable(Boolean enable){
        if (PatchProxy.proxy(new Object[]{enable}, this, changeQuickRedirect, false, 16672,
                new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        headerEnabled = enable;
    }

    public void setLetterListFooter(String header) {
        // Read when rows are drawn and on each touch, so a new label shows at the next redraw or
        // touch.
        this.footerText = header;
    }

    public void setLetterListHeader(String header) {
        this.headerText = header;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 16669,
                new Class[]{AdapterView.OnItemClickListener.class}, void.class).isSupported) {
            return;
        }
        // Item clicks and scrolling belong to the content list only; the index strip has its own
        // touch listener.
        contentList.setOnItemClickListener( listener );
    }

    public void setOnScrollListener( AbsListView.OnScrollListener listener ) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 16670,
                new Class[]{AbsListView.OnScrollListener.class}, void.class).isSupported) {
            return;
        }
        contentList.setOnScrollListener( listener );
    }

}
