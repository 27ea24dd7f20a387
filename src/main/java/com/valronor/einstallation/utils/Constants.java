/*
 * Holds the app's fixed settings: the server endpoint URLs, the local picture folders and a
 * dp-to-pixel helper. Nearly every endpoint is HOST (or SERVER, the same value) joined to a script
 * path, so moving the backend means changing HOST. A few addresses are written out in full and do
 * not follow HOST. All members are static; the class keeps no state beyond these values.
 */
package com.valronor.einstallation.utils;

import android.content.Context;
import android.os.Environment;

public class Constants {
    /**
     * Every URL field built only from string literals and HOST or SERVER is a compile-time
     * constant, so Java folds the concatenation and copies the resulting text into each class that
     * reads it; after changing HOST, every user must be recompiled, not just this class.
     */
    public static final String HOST = "https://www.app-host.example/";

    /**
     * SERVER is the same string as HOST, so fields built from either point at the same backend.
     */
    public static final String SERVER = HOST;

    public static final String WE_CHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * The account endpoints (city list, registration question, register, login, code, password
     * change) are built on SERVER rather than HOST, which gives the same result.
     */
    public static final String ADDRESS_URL = SERVER + "Interface_Einstall/city.asp";
    public static final String QUESTION_URL = SERVER + "Interface_Einstall/registerTopic.asp";
    public static final String REGISTER_URL = SERVER + "Interface_Einstall/register.asp";
    public static final String LOGIN_URL = SERVER + "Interface_Einstall/logincheck.asp";
    public static final String CODE_URL = SERVER + "Interface_Einstall/code.asp";
    public static final String MODIFY_PASSWORD_URL = SERVER + "Interface_Einstall/ChangePassword.asp";

    /**
     * Each GONG_MAO personal-data endpoint sits beside a matching endpoint without that prefix,
     * one for reading the data and one for changing it.
     */
    public static final String PERSON_URL = SERVER + "Interface_Einstall/personaldata.asp";
    public static final String GONG_MAO_PERSON_URL = SERVER + "Interface_Einstall/contractpersonaldata.asp";
    public static final String ANDROID_DOWNLOAD_URL = SERVER + "android/apk.asp";
    public static final String VERITY_URL = HOST + "interface_Einstall/authentication.asp";
    public static final String PERSON_CENTER_URL = HOST + "Interface_Einstall/personal.asp";
    public static final String PERSON_IDCARD_EDIT_URL = HOST + "Interface_Einstall/idNumberChange.asp";
    public static final String EDIT_PERSON_MODIFY_URL = HOST + "Interface_Einstall/personaldatachange.asp";
    public static final String EDIT_PERSON_MODIFY_BY_GONG_MAO_URL = HOST + "Interface_Einstall/personaldatachange2.asp";

    public static final String BILL_INFO_URL = HOST + "/interface_Einstall/invoice.asp";
    public static final String UPLOAD_BILL_URL = HOST + "interface_Einstall/uppic3.asp";

    /**
     * The three order-list endpoints differ only in the script's name suffix, so a caller picks
     * the list by choosing the field.
     */
    public static final String INSTALL_ORDER_LIST_URL = HOST + "Interface_Einstall/orderUnfinishedDetail.asp";
    public static final String INSTALL_ORDER_FINISH_LIST_URL = HOST + "Interface_Einstall/orderUnfinishedDetail3.asp";
    public static final String INSTALL_ORDER_NO_PASS_LIST_URL = HOST + "Interface_Einstall/orderUnfinishedDetail4.asp";
    public static final String INSTALL_ORDER_ITEM_DETAIL_URL = HOST + "Interface_Einstall/orderTaskUnfinishedDetail.asp";

    public static final String MAIN_NUM_URL = HOST + "Interface_Einstall/mainview.asp";
    public static final String PAY_RATE_URL = HOST + "Interface_Einstall/serverproportion.asp";
    public static final String MAIN_LIST_URL = HOST + "interface_Einstall/mainlist.asp";

    /**
     * This upload address is written out in full with its own plain-HTTP host and port, so
     * changing HOST leaves it unchanged; the field below it is the HOST-based one.
     */
    public static final String UPLOAD_PICTURE_INSTALL_URL = "http://203.0.113.10:8002/UpPic.asp";
    public static final String UPLOAD_PICTURE_INSTALL_NEW_URL = HOST+"interface_Einstall/InstallStatesubmit.asp";

    public static final String UPLOAD_VIDEO_URL = HOST + "Interface_Einstall/projectVideoAdd.asp";
    public static final String UPLOAD_PICTURE_HIGH_URL = HOST + "Interface_Einstall/UpPic2.asp";
    public static final String UPLOAD_PICTURE_URL = HOST + "Interface_Einstall/uppic.asp";
    public static final String ORDER_PICTURE_URL = HOST + "Interface_Einstall/orderPicture.asp";
    /**
     * ANDROID_PIC_HOST is a separate base address, not derived from HOST; the GONG_MAO sign and
     * check endpoints further down are built on it.
     */
    public static final String ANDROID_PIC_HOST = "http://203.0.113.10:8001/";
    public static final String WALLET_URL = HOST + "Interface_Einstall/BrandProjectNum.asp";
    public static final String WALLET_FINISH_URL = HOST + "interface_Einstall/OrderList.asp";

    public static final String WALLET_NO_PAY_LIST_URL = HOST + "Interface_Einstall/UnpaidOrder.asp";
    public static final String WALLET_HAVE_PAY_URL = HOST + "Interface_Einstall/Paidapply.asp";
    public static final String WALLET_BILL_LIST_URL = HOST + "/interface_Einstall/InvoiceImage.asp";

    public static final String WALLET_TRIAL_URL = HOST + "Interface_Einstall/Unpaidapply.asp";

    public static final String APPLY_PAY_URL = HOST + "Interface_Einstall/PaymentApply.asp";//申请审核的结算


    public static final String APPLY_PAY_DETAIL_URL = HOST + "Interface_Einstall/UnpaidApplyorder.asp";
    public static final String WITHDRAW_URL = HOST + "Interface_Einstall/UnpaidApplySubmit.asp";
    public static final String LOOK_ORDER_URL = HOST + "Interface_Einstall/FastOrderChecksubmit.asp";

    /**
     * Built on ANDROID_PIC_HOST, so these two endpoints move only when that base changes, not when
     * HOST does.
     */
    public static final String GONG_MAO_SIGN_URL = ANDROID_PIC_HOST+"wechatpay/src/gongmao.php";

    public static final String GONG_MAO_CHECK_URL = ANDROID_PIC_HOST+"wechatpay/src/gongmaoSearch.php";
    /**
     * FACE_URL uses HOST like the order and wallet endpoints, unlike the two GONG_MAO endpoints
     * above it.
     */
    public static final String FACE_URL = HOST+"face/face1.php";




    public static final String FEEDBACK_URL = HOST + "/interface_Einstall/FeedbackSubmit.asp";
    public static final String FEEDBACK_LIST_URL = HOST + "/interface_Einstall/FeedbackList.asp";
    public static final String TASK_ISSUE_PASS_URL = HOST + "/interface_Einstall/appealexaminesubmit.asp";
    public static final String REQUEST_TASK_COMPLETE_URL = HOST + "/interface_Einstall/appealsubmit.asp";
    public static final String WAIT_ORDER_LIST_URL = HOST + "Interface_Einstall/myAssignOrder.asp";
    public static final String WAIT_ORDER_ITEM_DETAIL_URL = HOST + "Interface_Einstall/myAssignOrderTaskDetail.asp";
    public static final String WAIT_ORDER_DETAIL_URL = HOST + "Interface_Einstall/myAssignOrderDetail.asp";
    public static final String WAIT_ORDER_ACCEPT_URL = HOST + "Interface_Einstall/ordercheck.asp";
    public static final String COOPERATION_URL = HOST + "Interface_Einstall/MasterSubmit.asp";
    public static final String ORDER_RELEASE_LIST_URL = HOST + "Interface_Einstall/FastOrderList.asp";
    public static final String ORDER_RELEASE_SUBMIT_URL = HOST + "Interface_Einstall/FastOrderApplysubmit.asp";
    public static final String ORDER_RELEASE_DETAIL_URL = HOST + "Interface_Einstall/fastOrderDetail.asp";
    public static final String ORDER_RELEASE_MORE_LIST_URL = HOST + "Interface_Einstall/FastOrderApplyList.asp";
    public static final String INSTALL_TYPE_URL = HOST + "Interface_Einstall/InstallationType.asp";
    public static final String NOTICE_LIST_URL = HOST + "Interface_Einstall/NoticeList.asp";

    public static final String CASE_LIST_URL = HOST+"/interface_Einstall/CompleteProjectList.asp";
    public static final String CASE_DETAIL_URL =HOST+"/Interface_Einstall/CompleteProjectView.asp";
    public static final String CASE_DELETE_URL =HOST+"Interface_Einstall/CompleteProjectDel.asp";
    public static final String CASE_TITLE_ADD_URL =HOST+"Interface_Einstall/CompleteProjectAdd.asp";
    public static final String UPLOAD_CASE_URL =HOST+"interface_Einstall/CompleteProjectUpPic.asp";
    public static final String CASE_TITLE_MODIFY_URL =HOST+"Interface_Einstall/CompleteProjectModify.asp";
    public static final String CASE_PICTURE_DELETE_URL =HOST+"Interface_Einstall/CompleteProjectImgDel.asp";
    public static final String UPLOAD_FEEDBACK_IMAGE_URL = HOST + "/interface_Einstall/UpPic5.asp";

    /**
     * Three distinct codes, 1 to 3, matching by name the camera, phone-call and storage checks in
     * Permission.
     */
    public static final int RC_CAMERA = 0x01;
    public static final int RC_CALL_PHONE = 0x02;
    public static final int RC_READ_WRITE_EXTERNAL_STORAGE = 0x03;
    /**
     * 相机拍照图片保存路径
     */
    public static final String CAMERA_DIR = Environment.getExternalStorageDirectory().getPath() + "/ePic";
    /**
     * Unlike the URL fields, SAVE_DIR and CAMERA_DIR call Environment at class load, so they are
     * worked out once on the device when Constants is first used, and they are not inlined into
     * callers.
     */
    public static final String SAVE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/saleapp";

    /**
     * The three protocol addresses are full literal strings rather than HOST-based ones, so they
     * keep their own scheme (plain HTTP for the first two, HTTPS for the third) and do not follow
     * a change to HOST.
     */
    public static final String CONST_PROTOCOL_01_URL = "http://www.app-host.example/interface_Einstall/law.asp";

    public static final String CONST_PROTOCOL_02_URL = "http://www.app-host.example/android/privacy_policy_01.html";


    public static final String CONST_PROTOCOL_03_URL = "https://www.app-host.example/Interface_Einstall/law2.asp";//工贸合同


    /** dp in pixels on this screen, rounded to the nearest pixel. */
    public static int dp2px(Context context, int dp) {
        // Multiplies by the screen density and rounds. For example, 16 dp at density 2.75 gives
        // 44.0, which becomes 44 px, and 15 dp at 1.5 gives 22.5, which rounds up to 23.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
