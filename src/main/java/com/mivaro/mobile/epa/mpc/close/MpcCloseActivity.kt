/*
 * Hosts the close-service flow: it sets the title bar, then adds MpcCloseHomeFragment and passes
 * it the launching intent's extras as arguments. A companion flag is shared by every instance. The
 * fragment sets it through setCloseSucc. The back arrow reads it and, if it is true, reports
 * RESULT_OK before finishing.
 */
package com.mivaro.mobile.epa.mpc.close

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseActivity
import com.mivaro.mobile.epa.mpc.view.MpcTitleView

class MpcCloseActivity : MpcBaseActivity() {
    val TAG = "MpcCloseActivity"

    private fun initView() {
        findViewById<MpcTitleView>(R.id.titleViewClose).setTitleText(R.string.mpc_close_title)
        findViewById<MpcTitleView>(R.id.titleViewClose).setLeftImage(0, object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (closeSuccess) {
                    setResult(RESULT_OK)
                }
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is cleared only on a fresh start, so after recreation from saved state a
        // success recorded earlier still gives RESULT_OK.
        if (savedInstanceState == null) {
            closeSuccess = false
        }
        setContentView(R.layout.mpc_activity_close)
        initView()
        val frag = MpcCloseHomeFragment()
        frag.arguments = intent.extras
        addFragment(frag, MpcCloseHomeFragment.TAG)
    }

    companion object {
        /**
         * This lives on the companion, so it lasts as long as the process and is not part of the
         * saved instance state.
         */
        private var closeSuccess = false

        fun actionStart(context: Context) {
            val intent = Intent(context, MpcCloseActivity::class.java)
            context.startActivity(intent)
        }

        fun setCloseSucc(succ: Boolean) {
            closeSuccess = succ
        }
    }
}
