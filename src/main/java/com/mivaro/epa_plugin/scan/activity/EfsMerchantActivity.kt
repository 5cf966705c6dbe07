/*
 * Runs a self-service payment screen for one merchant, driven by an EfsMerchantModel read from the
 * launch intent. The user either types an amount or sees a fixed goods amount, depending on
 * codeType. Confirm converts the amount onto the model and then runs three async steps in order:
 * the merchant request, the pay SDK, and the pay-success setting. The final step routes through
 * EfsInfo.listener to bills or an H5 page.
 */
package com.mivaro.epa_plugin.scan.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.mivaro.epa_plugin.scan.EfsInfo
import com.mivaro.epa_plugin.scan.R
import com.mivaro.epa_plugin.scan.model.EfsMerchantModel
import com.mivaro.epa_plugin.scan.net.sendMerchantRequest
import com.mivaro.epa_plugin.scan.net.sendPaySuccessSetting
import com.mivaro.epa_plugin.scan.utils.toPaySdk
import com.mivaro.mobile.epa.kits.utils.AmountUtils
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import kotlinx.android.synthetic.main.activity_efs_merchant.*
import java.text.DecimalFormat

class EfsMerchantActivity : EfsBaseActivity() {

    lateinit var model: EfsMerchantModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any recreation with saved state closes the screen instead of rebuilding it, so the flow
        // only runs from a fresh launch intent.
        if (savedInstanceState != null) {
            finish()
            return
        }
        setContentView(R.layout.activity_efs_merchant)
        // The launch intent must carry the model under "model"; initView and the confirm handler
        // both read it.
        model = intent.getSerializableExtra("model") as EfsMerchantModel
        initView()
    }

    private fun initView() {
        titleBar.setImgBack(View.OnClickListener { finish() })
        titleBar.setTitle("自助买单")
        nameText.setText(model.merchantShopName)
        // On losing focus, a non-empty amount is reformatted to two decimals, e.g. "12.5" becomes
        // "12.50". A lone "." is left as typed, and text that fails to parse becomes "0.00".
        amountEdit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && !TextUtils.isEmpty(amountEdit.getText().toString())) {
                amountClear.setVisibility(View.VISIBLE)
            } else {
                amountClear.setVisibility(View.GONE)
                if (!TextUtils.isEmpty(amountEdit.text.toString())) {
                    val numStr = amountEdit.text.toString().trim { it <= ' ' }
                    if ("." == numStr) {
                        return@setOnFocusChangeListener
                    }
                    var num = 0.0
                    try {
                        num = java.lang.Double.valueOf(numStr)
                    } catch (e: NumberFormatException) {
                    }

                    val df = DecimalFormat("#0.00")
                    val fStr = df.format(num)
                    if (fStr != null) {
                        // The length filter is widened to the formatted length first, otherwise an
                        // earlier limit would cut the text. For example, "12345" under the
                        // 6-character limit becomes "12345.00", which needs 8.
                        amountEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(fStr.length))
                    }
                    amountEdit.setText(fStr)
                }
            }
        }
        amountEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val numStr = amountEdit.text.toString().trim { it <= ' ' }
                // With a decimal point present, up to 8 characters are allowed. Without one, the
                // whole part is held to 5 digits: typing "123456" is trimmed back to "12345", and
                // shorter input keeps a 6-character limit.
                if (numStr.contains(".")) {
                    amountEdit.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(8)))
                } else {
                    if (numStr.length == 6) {
                        if (numStr.endsWith(".")) {
                            amountEdit.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(8)))
                        } else {
                            amountEdit.setTextKeepState(numStr.substring(0, 5))
                        }
                    } else {
                        amountEdit.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(6)))
                    }
                }
                // Confirm stays disabled while the trimmed amount is empty.
                conformButton.setEnabled(!TextUtils.isEmpty(numStr))
            }
        })
        amountClear.setOnClickListener { amountEdit.setText("") }
        // codeType "2" shows the model's fixed goods amount in red, blocks editing, and enables
        // confirm at once.
        if ("2" == model.codeType) {
            amountEdit.setText(model.goodsAmount)
            amountEdit.setClickable(false)
            amountEdit.setFocusable(false)
            amountEdit.setTextColor(Color.RED)
            conformButton.setEnabled(true)
        }

        conformButton.setOnClickListener {
            val amount: String
            // Only codeType "1" takes the typed amount; every other type pays goodsAmount.
            amount = if ("1" == model.codeType) {
                amountEdit.getText().toString()
            } else {
                model.goodsAmount
            }
            // The converted amount is stored on the model because sendMerchantRequest receives the
            // whole model.
            model.amoutMoney = AmountUtils.convertY2F(amount)
            ProgressViewDialog.getInstance().showProgressDialog(this@EfsMerchantActivity)
            // On success msg is passed on as the order value for the pay SDK and the success
            // setting; on failure it is shown as the error text.
            sendMerchantRequest(model) { isSuccess, msg ->
                ProgressViewDialog.getInstance().dismissProgressDialog()
                if (isSuccess) {
                    toPaySdk(this@EfsMerchantActivity, "merchantOrderIds", msg) { success, s ->
                        if (success) {
                            ProgressViewDialog.getInstance().showProgressDialog(this@EfsMerchantActivity)
                            sendPaySuccessSetting(msg) { url ->
                                ProgressViewDialog.getInstance().dismissProgressDialog()
                                // An empty URL leads to bills and any other URL opens as H5. If no
                                // listener is set, nothing happens after payment.
                                if (TextUtils.isEmpty(url)) {
                                    EfsInfo.listener?.toBills()
                                } else {
                                    EfsInfo.listener?.toH5(url)
                                }
                            }
                        } else {
                            // When the pay SDK reports failure, its message is shown and no
                            // success setting is sent.
                            ToastUtil.showMessage(s)
                        }
                    }
                } else {
                    ToastUtil.showMessage(msg)
                }
            }
        }
    }
}
