/*
 * Filters text typed into an EditText. When every inserted character is allowed and none is
 * full-width, filter returns null, so the input is kept as it is. Otherwise it rewrites the whole
 * inserted range: full-width characters are converted to ASCII first, then characters outside the
 * allowed set are removed. Spans are copied onto the result when the source is Spanned.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.filter;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;

/**
 * [只保留中文字、数字、字母、空白及-_'(),.。·《》#、，全角字符转为半角，其他字符将会被自动删除]
 * 
 */
public class HalfWidthInputFilter implements InputFilter {
	public static ChangeQuickRedirect changeQuickRedirect;
	// 将全角字符转为半角字符
	private String toHalfWidth(String str) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { str }, this, changeQuickRedirect,  false, 5103, new Class[] { String.class }, String.class);
		if (proxyResult.isSupported)
			return (String) proxyResult.result;
		StringBuilder sb = new StringBuilder(str.length());
		char[] c = str.toCharArray();
		for (int i = 0; i < str.length(); i++) {
			// Full-width '！' to '～' (U+FF01–U+FF5E) map to ASCII by subtracting 0xFEE0; for
			// example, U+FF21 'Ａ' becomes 0x41 'A'.
			if (c[i] >= '！' && c[i] <= '～') {
				sb.append((char) (c[i] - 0xFEE0));
			} else if (c[i] == '　') {
				sb.append(' ');
			} else {
				sb.append(c[i]);
			}
		}
		return sb.toString();
	}

	@Override
	public CharSequence filter(CharSequence source, int start,
			int end, Spanned dest, int dstart, int dend) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { source, start, end, dest, dstart, dend }, this,  changeQuickRedirect, false, 5104, new Class[] { CharSequence.class, int.class, int.class, Spanned.class, int.class, int.class }, CharSequence.class);
		if (proxyResult.isSupported)
			return (CharSequence) proxyResult.result;
		// The first offending character causes the whole range to be rewritten, so the loop stops
		// there.
		for (int index = start; index < end; index++) {
			if (isFullWidth(source.charAt(index))
					|| Pattern
							.matches(
									"[^-_'a-z0-9A-Z\\s\u4e00-\u9fa5(),.。·《》#、]",
									String.valueOf(source.charAt(index)))) {
				// 如果有全角字符或不允许的字符 转为半角
				char[] c = new char[end - start];
				TextUtils.getChars(source, start, end, c, 0);

				// 再把不符合的特殊字符替换成空
				String filtered = toHalfWidth(new String(c)).replaceAll(
						"[^-_'a-z0-9A-Z\\s\u4e00-\u9fa5(),.。·《》#、]", "");

				if (source instanceof Spanned) {
					SpannableString sp = new SpannableString(filtered);
					try {
						// Span offsets refer to the unfiltered range and may run past the shorter
						// filtered text; the exception is swallowed and the text is returned as it
						// stands.
						TextUtils.copySpansFrom((Spanned) source, start, end,
								null, sp, 0);
					} catch (IndexOutOfBoundsException e) {

					}
					return sp;
				} else {
					return filtered;
				}
			}
		}
		// Returning null tells the framework to accept the source unchanged.
		return null;
	}

	// 全角字符范围 ！ 65281 ～ 65374
	// 空格 半角 32 全角 12288

	private boolean isFullWidth(char ch) {
		return ch >= '！' && ch <= '～' || ch == '　';
	}
}
