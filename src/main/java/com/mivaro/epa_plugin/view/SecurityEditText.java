/*
 * An EditText whose input connection is wrapped so that backspace from an input method reaches a
 * registered listener instead of editing the text. The input method may send a DEL key event or
 * call deleteSurroundingText(1, 0). The wrapper turns the second form into a DEL down/up pair and
 * routes both through sendKeyEvent. There a DEL press is consumed by the listener when one is set.
 * With no listener, both forms fall through to the default connection.
 */
package com.mivaro.epa_plugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 拦截删除按键并回调监听器的输入框。
 */
public class SecurityEditText extends EditText {

  /**
   * 按下删除按钮时的回调.
   */
  public static interface DelKeyListener {
    void onDelKey();
  }

  /**
   * Null until set. While null, deletion behaves as in a plain EditText.
   */
  private DelKeyListener delKeyListener;

  public SecurityEditText(Context context) {
    super(context);
  }

  public SecurityEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SecurityEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    // Wrapping the connection built by EditText leaves every call other than the two overridden
    // ones unchanged.
    return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
  }

  public void setDelKeyEventListener(DelKeyListener delKeyEventListener) {
    this.delKeyListener = delKeyEventListener;
  }

  private class DelKeyInputConnection extends InputConnectionWrapper {
    public DelKeyInputConnection(InputConnection target, boolean mutable) {
      super(target, mutable);
    }

    /**
     * 回调删除事件
     */
    @Override
    public boolean sendKeyEvent(KeyEvent event) {
      // Only the press is intercepted; the matching release still goes on to the wrapped
      // connection.
      if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
        if (delKeyListener != null) {
          delKeyListener.onDelKey();
          // Returning true without forwarding the event means the text is left as it was.
          return true;
        }
      }
      return super.sendKeyEvent(event);
    }

    /**
     * 删除光标前一个字符时，变成模拟按键操作
     */
    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
      // (1, 0) is a one-character backspace. Larger spans and forward deletes keep the default
      // behaviour. The release is only sent if the press returned true.
      if (beforeLength == 1 && afterLength == 0) {
        // backspace
        return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
      }

      return super.deleteSurroundingText(beforeLength, afterLength);
    }
  }
}
