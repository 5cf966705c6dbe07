package com.mivaro.epa_plugin.precashier;

public final class R {
    private R() {

    }

    public static final class id {
        private id() {
        }

        public static final int title = 0x7f09105c;
        public static final int titleBar = 0x7f09105d;
        public static final int primaryText = 0x7f090c95;
        public static final int orderAccount = 0x7f090b2b;
        public static final int planList = 0x7f090c58;
        public static final int couponCheck = 0x7f0902d2;
        public static final int couponClose = 0x7f0902d3;
        public static final int couponDetail = 0x7f0902d4;
        public static final int couponList = 0x7f0902d5;
        public static final int couponName = 0x7f0902d6;
        public static final int couponText = 0x7f0902d7;
        public static final int faceAbort = 0x7f0903e0;
        public static final int faceAgain = 0x7f0903e1;
        public static final int faceCancel = 0x7f0903e2;
        public static final int faceConfirm = 0x7f0903e3;
        public static final int faceOther = 0x7f0903e4;
        public static final int shouldAmount = 0x7f090f4e;
        public static final int planTerm = 0x7f090c5a;
        public static final int shouldAmountPrimary = 0x7f090f4f;
        public static final int layoutCoupon = 0x7f09078c;
        public static final int confirmAmount = 0x7f09029f;
        public static final int confirmLayout = 0x7f0902a1;
        public static final int confirmText = 0x7f0902a2;
        public static final int chooseTitle = 0x7f09021e;
        public static final int closeIcon = 0x7f090238;
        public static final int primeCost = 0x7f090c98;
        public static final int repayPlanLayout = 0x7f090d90;
        public static final int payConfirm = 0x7f090b46;

        public static final int agreementLayout = 0x7f090084;
        public static final int agreementChecker = 0x7f090083;
        public static final int agreementText = 0x7f090085;

        public static final int orderAmountLayout = 0x7f090b2c;
        public static final int planAmount = 0x7f090c54;
        public static final int promotionList = 0x7f090ccb;
        public static final int repayPlanText = 0x7f090d91;
        public static final int planItemAmount = 0x7f090c55;
        public static final int planPrimary = 0x7f090c59;
        public static final int planItemDate = 0x7f090c56;
        public static final int choicesMore = 0x7f09021c;
        public static final int choicesGridView = 0x7f09021b;
        public static final int other_pay_way_divider = 0x7f090b33;

        public static final int promotionClose = 0x7f090cc9;
        public static final int promotionAmount = 0x7f090cc8;

        public static final int waywardIcon = 0x7f0914a1;
        public static final int waywardName = 0x7f0914a2;
        public static final int suningPay = 0x7f090ff8;
        public static final int promotion = 0x7f090cc7;
        public static final int relativeLayout = 0x7f090d86;
        public static final int btn_divider = 0x7f09013b;
        public static final int imageFree = 0x7f090536;
        public static final int imagePrivilege = 0x7f090537;
        public static final int wayward_checker_text = 0x7f0914a3;
        public static final int should_pay_text = 0x7f090f50;
        public static final int textView = 0x7f09102e;

        public static final int planItemDetail = 0x7f090c57;
        public static final int promotionName = 0x7f090ccd;
        public static final int promotionText = 0x7f090cce;

        public static final int other_pay_way = 0x7f090b32;
        public static final int suning_pay_icon = 0x7f090ffa;
        public static final int suning_pay_text = 0x7f090ffb;

        public static final int promotionLayout = 0x7f090cca;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int efp_about_right = 0x7f08030a;
        public static final int efp_arrow_right = 0x7f08030b;
        public static final int efp_button_confirm_bg = 0x7f08030c;
        public static final int efp_checked = 0x7f08030d;
        public static final int efp_checker_background = 0x7f08030e;
        public static final int efp_choices_item_background = 0x7f08030f;
        public static final int efp_choices_item_selected_background = 0x7f080310;
        public static final int efp_core_dialog_bg = 0x7f080311;
        public static final int efp_dialog_close = 0x7f080312;
        public static final int efp_icon_rxf = 0x7f080313;
        public static final int efp_mark_free = 0x7f080314;
        public static final int efp_mark_privilege = 0x7f080315;
        public static final int efp_round_check = 0x7f080316;
        public static final int efp_unchecked = 0x7f080317;
        public static final int efp_yifubao_logo = 0x7f080318;
    }

    public static final class layout {
        private layout() {
        }

        public static final int efp_activity_layout = 0x7f0b013f;
        public static final int efp_dialog_coupon = 0x7f0b0142;
        public static final int efp_dialog_face_alert = 0x7f0b0143;
        public static final int efp_dialog_face_fail = 0x7f0b0144;
        public static final int efp_dialog_repay_plan = 0x7f0b0146;
        public static final int efp_repay_plan_item = 0x7f0b0148;
        public static final int efp_choice_item_layout = 0x7f0b0140;
        public static final int efp_dialog_promotion = 0x7f0b0145;
        public static final int efp_coupon_item = 0x7f0b0141;
        public static final int efp_promotion_item = 0x7f0b0147;
    }

    public static final class string {
        private string() {
        }

        public static final int efp_face_alert_text = 0x7f0f0201;
        public static final int efp_suning_payment = 0x7f0f020f;
        public static final int efp_confirm_pay = 0x7f0f01ff;
        public static final int efp_interest = 0x7f0f0202;
        public static final int efp_wayward_pay = 0x7f0f0211;
        public static final int efp_yuan = 0x7f0f0212;

        public static final int efp_show_all = 0x7f0f020e;
        public static final int efp_credit_installment = 0x7f0f0200;
        public static final int efp_select_period = 0x7f0f020d;
        public static final int efp_repayment_plan = 0x7f0f020c;
        public static final int efp_no_discount = 0x7f0f0205;
        public static final int efp_total_repayment = 0x7f0f0210;
        public static final int efp_read_and_agree = 0x7f0f020b;
        public static final int efp_other_payment = 0x7f0f0208;
        public static final int efp_payment_detail = 0x7f0f0209;

        public static final int efp_order_amount = 0x7f0f0206;
        public static final int efp_need_pay = 0x7f0f0204;
        public static final int efp_agreement = 0x7f0f01fe;
        public static final int efp_interest_discount = 0x7f0f0203;
        public static final int efp_random_discount = 0x7f0f020a;
        public static final int efp_order_discount = 0x7f0f0207;
        public static final int app_name = 0x7f0f00a8;
    }

    public static final class color {
        private color() {

        }

        public static final int color_ff8000 = 0x7f06013e;
        public static final int transparent = 0x7f060415;
        public static final int color_3399FF = 0x7f0600c8;
        public static final int color_1f86ed = 0x7f0600bf;
        public static final int color_999999 = 0x7f0600e3;

        public static final int color_666666 = 0x7f0600da;
    }

    public static final class style {
        private style() {

        }
        public static final int EfpDialogFull = 0x7f1000c4;
    }
}
