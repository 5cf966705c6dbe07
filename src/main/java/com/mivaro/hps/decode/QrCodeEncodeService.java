/*
 * Encoding service that turns request parameter objects into QR code and one-dimensional barcode
 * bitmaps. QR requests go either straight to buildQrBitmap or through an EncodeTask queued on the
 * shared TaskExecutor, which reports through the callback held in the params. The synchronous QR
 * path instead wraps the bitmap or an error code in an HPSResponseBean. One-dimensional requests
 * map the request's OneCodeFormat to a core BarcodeFormat and render with MultiFormatWriter,
 * returning null on any failure. The class declares no fields, and its onStart and onDestroy hooks
 * do nothing.
 */
package com.mivaro.hps.decode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.mivaro.hps.handler.HPSEncodeCallback;
import com.mivaro.hps.interfaces.HPSEncodeService;
import com.mivaro.hps.params.HPSEncodeOneCodeParams;
import com.mivaro.hps.params.HPSEncodeParams;
import com.mivaro.hps.params.HPSResponseBean;
import com.mivaro.hps.params.OneCodeFormat;
import com.mivaro.hps.utils.TaskExecutor;
import com.mivaro.hpscore.BarcodeFormat;
import com.mivaro.hpscore.EncodeHintType;
import com.mivaro.hpscore.MultiFormatWriter;
import com.mivaro.hpscore.WriterException;
import com.mivaro.hpscore.common.BitMatrix;
import com.mivaro.hpscore.qrcode.QRCodeWriter;
import com.mivaro.hpscore.qrcode.decoder.ErrorCorrectionLevel;
import com.mivaro.hpscore.utils.SNLog;

import java.util.EnumMap;
import java.util.Map;

/**
 * 条码生成服务
 *
 */
public class QrCodeEncodeService extends BaseDecodeService implements
		HPSEncodeService {

	public QrCodeEncodeService() {
		super();
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onDestroy() {

	}

	/**
	 * Runs on the TaskExecutor. Results reach the caller only through the callback in params: 4005
	 * for a null bitmap, a WriterException or a RuntimeException, 4006 for an OutOfMemoryError.
	 */
	private class EncodeTask implements Runnable {

		/**
		 * Set at construction; run reads both the callback and every encoding setting from this
		 * object.
		 */
		private HPSEncodeParams params;

		@Override
		public void run() {
			// The callback is fetched before the try, so every outcome, a null bitmap included,
			// goes to the same receiver.
			HPSEncodeCallback<Bitmap> callback = params.getCallback();
			try {
				Bitmap bitmap = buildQrBitmap(params);
				if (bitmap == null) {
					callback.onEncodeFailed(new HPSResponseBean<Bitmap>(
							"4005",
							"二维码生成异常！"));
				} else {
					callback.onEncodeSuccess(new HPSResponseBean<Bitmap>(bitmap));
				}
			} catch (WriterException e) {
				callback.onEncodeFailed(new HPSResponseBean<Bitmap>(
						"4005", e.getMessage()));
			} catch (RuntimeException e) {
				callback.onEncodeFailed(new HPSResponseBean<Bitmap>(
						"4005", e.getMessage()));
			} catch (OutOfMemoryError e) {
				// OutOfMemoryError is an Error, not an Exception, so it needs its own catch; code
				// 4006 keeps it distinct from the 4005 encoding failures.
				callback.onEncodeFailed(new HPSResponseBean<Bitmap>(
						"4006", e.getMessage()));
			} finally {
				// Logged on every path, including when a callback call throws.
				SNLog.i("生成二维码结束!");
			}
		}

		private EncodeTask(HPSEncodeParams params) {
			this.params = params;
		}
	}

	/**
	 * 贴图生成二维码（中心图标可选）
	 *
	 * @return Bitmap 二维码Bitmap
	 * @throws WriterException 二维码生成异常
	 */
	private static Bitmap buildQrBitmap(HPSEncodeParams encodeParams)
			throws WriterException {

		// Hints start at level H, the margin from the params' space level and UTF-8; the checks
		// below replace the charset and level only when params supply a non-empty or non-null
		// value.
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(
				EncodeHintType.class);
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.MARGIN, encodeParams.getSpaceLevel()
				.getLevel());
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");

		if (!TextUtils.isEmpty(encodeParams.getCharacterSet()))
			hints.put(EncodeHintType.CHARACTER_SET,
					encodeParams.getCharacterSet());

		if (encodeParams.getErrorCorrectionLevel() != null)
			hints.put(EncodeHintType.ERROR_CORRECTION,
					encodeParams.getErrorCorrectionLevel());

		// The requested size is passed as both width and height, so the result is square.
		QRCodeWriter writer = new QRCodeWriter();
		BitMatrix result = writer.encode(encodeParams.getContent(),
				BarcodeFormat.QR_CODE, encodeParams.getSize(),
				encodeParams.getSize(), hints);

		// Without a logo, each module maps straight to opaque black or opaque white.
		if (encodeParams.getLogo() == null) {
			int[] pixels = new int[encodeParams.getSize()
					* encodeParams.getSize()];
			for (int y = 0; y < encodeParams.getSize(); y++) {
				for (int x = 0; x < encodeParams.getSize(); x++) {
					if (result.get(x, y)) {
						// Pixels are stored row-major at y * size + x; e.g. size 300 puts (10, 2)
						// at index 610.
						pixels[y * encodeParams.getSize() + x] = 0xff000000;
					} else {
						pixels[y * encodeParams.getSize() + x] = 0xffffffff;
					}
				}
			}

			// With offset 0 and stride size, the array is copied into a size × size ARGB_8888
			// bitmap.
			Bitmap bitmap = Bitmap.createBitmap(pixels, 0,
					encodeParams.getSize(), encodeParams.getSize(),
					encodeParams.getSize(), Bitmap.Config.ARGB_8888);
			return bitmap;
		} else {
			int width = result.getWidth();
			int height = result.getHeight();
			// The centre comes from the matrix dimensions, while the loops below run to getSize().
			int center_x = width / 2;
			int center_y = height / 2;

			// 缩放logo
			Matrix matrix = new Matrix();
			// These factors scale the logo to 2 * logoSize pixels on each side whatever its aspect
			// ratio; e.g. logoSize 40 and a 160 × 80 logo give sx 0.5 and sy 1.0, both yielding
			// 80.
			float sx = (float) 2 * encodeParams.getLogoSize()
					/ encodeParams.getLogo().getWidth();
			float sy = (float) 2 * encodeParams.getLogoSize()
					/ encodeParams.getLogo().getHeight();
			matrix.setScale(sx, sy);
			// The scaled copy is stored back into the params, so later getLogo calls on the same
			// object return it rather than the caller's bitmap.
			encodeParams.setLogo(Bitmap.createBitmap(encodeParams.getLogo(),
					0, 0, encodeParams.getLogo().getWidth(), encodeParams
							.getLogo().getHeight(), matrix, false));

			// 生成二维码像素
			int[] pixels = new int[encodeParams.getSize()
					* encodeParams.getSize()];
			for (int y = 0; y < encodeParams.getSize(); y++) {
				for (int x = 0; x < encodeParams.getSize(); x++) {
					// Strict bounds give a square 2 * logoSize − 1 pixels wide; with centre 150
					// and logoSize 40, x runs 111 to 189 and maps to logo columns 1 to 79 of the
					// 80-pixel scaled logo.
					if (x > center_x - encodeParams.getLogoSize()
							&& x < center_x + encodeParams.getLogoSize()
							&& y > center_y - encodeParams.getLogoSize()
							&& y < center_y + encodeParams.getLogoSize()) {
						// Logo pixels are copied as they are, alpha included, replacing the
						// modules beneath; the level H default leaves error-correction room for
						// those hidden modules.
						pixels[y * encodeParams.getSize() + x] = encodeParams
								.getLogo()
								.getPixel(
										x - center_x + encodeParams.getLogoSize(),
										y - center_y + encodeParams.getLogoSize());
					} else {
						if (result.get(x, y)) {
							pixels[y * encodeParams.getSize() + x] = 0xff000000;
						} else {
							pixels[y * encodeParams.getSize() + x] = 0xffffffff;
						}
					}
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(encodeParams.getSize(),
					encodeParams.getSize(), Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, encodeParams.getSize(), 0, 0, encodeParams.getSize(),
					encodeParams.getSize());
			return bitmap;
		}
	}

	@Override
	public void asyncCreateQRCode(final HPSEncodeParams params) {
		// Returns at once; the bitmap or error code reaches the caller only through the callback
		// inside params.
		EncodeTask encodeQRCodeTask = new EncodeTask(params);
		TaskExecutor.getInstance().execute(encodeQRCodeTask);
	}

	@Override
	public Bitmap syncCreateOneCode(HPSEncodeOneCodeParams request) {

		// Stays null when the switch hits default, and buildOneCodeBitmap then falls back to
		// CODE_128.
		BarcodeFormat format = null;
		OneCodeFormat codeTypeEnum;
		codeTypeEnum = request.getCodeType();

		switch (codeTypeEnum) {

			case EAN_8:
				format = BarcodeFormat.EAN_8;
				break;

			case UPC_E:
				format = BarcodeFormat.UPC_E;
				break;

			case EAN_13:
				format = BarcodeFormat.EAN_13;
				break;

			case UPC_A:
				format = BarcodeFormat.UPC_A;
				break;

			case CODE_39:
				format = BarcodeFormat.CODE_39;
				break;

			case CODE_93:
				format = BarcodeFormat.CODE_93;
				break;

			case CODE_128:
				format = BarcodeFormat.CODE_128;
				break;

			case ITF:
				format = BarcodeFormat.ITF;
				break;

			case CODABAR:
				format = BarcodeFormat.CODABAR;
				break;

			default:
				break;
		}

		// Colours pass through untouched here; buildOneCodeBitmap replaces any that are not fully
		// opaque.
		return buildOneCodeBitmap(request.getContent(),
				request.getWidth(), request.getHeight(),
				request.getBgColor(),request.getCodeColor(),
				format);
	}

	@Override
	public HPSResponseBean<Bitmap> syncCreateQRCode(HPSEncodeParams params) {
		// Unlike EncodeTask, this path does not catch RuntimeException, so such exceptions reach
		// the caller.
		try {
			Bitmap bitmap = buildQrBitmap(params);
			return new HPSResponseBean<Bitmap>(bitmap);
		} catch (WriterException e) {
			return new HPSResponseBean<Bitmap>("4005",
					e.getMessage());
		} catch (OutOfMemoryError e) {
			// 4006 marks memory exhaustion, matching EncodeTask.
			return new HPSResponseBean<Bitmap>("4006",
					e.getMessage());
		} finally {
			SNLog.i("生成二维码结束!");
		}
	}

	private Bitmap buildOneCodeBitmap(String content, int width, int hight,
			int backgroundcolor,int codecolor, BarcodeFormat format) {

		// 条形码的宽,高
		int bWidth = width;
		int bHeight = hight;
		// 背景颜色
		int bgColor = backgroundcolor;
		//前景颜色需要与背景颜色不同，否则无法识别
		int lnclor = codecolor;

		Bitmap mBitmap = null;

		// A null content returns null before any encoding.
		if (content == null) {
			return null;
		}

		try {
			if (format ==null) {

				// A missing format falls back to CODE_128.
				format = BarcodeFormat.CODE_128;
			}
			// 非不透明颜色时背景改为透明
			if (bgColor < (0xff << 24) || bgColor > 0xffffffff) {

				// Both bounds are signed ints: 0xff << 24 is −16777216 and 0xffffffff is −1, so
				// only alpha 0xff passes; e.g. 0x80ffffff falls below the lower bound and
				// 0x00ffffff above the upper, and either becomes 0, fully transparent.
				bgColor = 0;
			}

			// 非不透明颜色时条码改为黑色
			if (lnclor < (0xff << 24) || lnclor > 0xffffffff) {

				// The same test for the bar colour, which falls back to opaque black instead.
				lnclor = 0xff000000;
			}


			MultiFormatWriter writer = new MultiFormatWriter();
			// This encode overload takes no hints.
			BitMatrix result = writer.encode(content, format, bWidth, bHeight);

			// The pixel array and bitmap are sized from the returned matrix rather than the
			// requested width and height, so the setPixels stride matches the array.
			int _width = result.getWidth();
			int _height = result.getHeight();


			/**使用BitMatrix流程后的像素数组*/
			int[] pixels = new int[_width * _height];

			for (int y = 0; y < _height; y++) {
				for (int x = 0; x < _width; x++) {
					if (result.get(x, y)) {
						//条码颜色
						pixels[y * _width + x] = lnclor;
					} else {
						//背景颜色
						pixels[y * _width + x] = bgColor;
					}
				}
			}

			//pixels [] 要与 Bitmap 的宽高一致

			mBitmap = Bitmap.createBitmap(_width, _height,
					Bitmap.Config.ARGB_8888);

			mBitmap.setPixels(pixels, 0, _width, 0, 0, _width,_height);


		}catch (Exception e){
			// Any Exception from encoding or bitmap creation yields null with no detail; Errors
			// such as OutOfMemoryError are not caught here.
			return null;
		}
		return mBitmap;
	}
}
