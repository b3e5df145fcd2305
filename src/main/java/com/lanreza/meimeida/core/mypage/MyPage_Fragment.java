/*
 * Runs the account screen: it shows either a login prompt or the signed-in user's block, opens a
 * sub-screen for each tile, and lets the user replace the profile picture. Sign-in state is read
 * from the stored authorization string, where empty means signed out. A server call fetches the
 * user summary, sets pushYn and the profile image, and switches the two blocks. A new picture
 * moves through onActivityResult from pick or capture to crop, then to resize and upload, and a
 * successful upload fetches the summary again. The loadAble flag, shared by setUserVisibleHint,
 * onResume and the click handlers, decides whether onResume must fetch.
 */
package com.lanreza.meimeida.core.mypage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.Main_Fragment;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MyProgressDialog;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskFile;
import com.lanreza.meimeida.util.api.AsyncTaskPostUrl;
import com.lanreza.meimeida.util.api.GetData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPage_Fragment extends Fragment {
    private View v;
    private String TAG = "===MyPage_Fragment===";
    /**
     * Request code for the login screen. It is not one of the photo codes, so its result lands in
     * the default branch of onActivityResult.
     */
    private int LOGIN=3;

    /**
     * Request codes for the photo steps. An album result falls through into the crop step that a
     * camera result takes directly.
     */
    private static final int PICK_FROM_CAMERA = 100;
    private static final int PICK_FROM_ALBUM = 101;
    private static final int CROP_FROM_CAMERA = 102;

    private PreferenceManager prefs;

    private LinearLayout dialogView;
    private LayoutInflater   inflater;
    private int deviceHeight;
    private int deviceWidth;

    /**
     * File Uri handed from step to step of the photo flow: set before the camera starts or after
     * an album copy, used as the crop output, then read again for resize and upload.
     */
    private Uri mImageCaptureUri;
    /**
     * Path of the cropped file, set in the crop result just before resizePhoto reads it.
     */
    private String mImageCapturePath;

    // 선언 부분
     ImageLoader imageLoader = ImageLoader.getInstance(); // ImageLoader 객체 선언
     DisplayImageOptions options;	// ImageLoader의 환경설정을 위한 객체선언
     /**
      * Round display options used for the profile picture in getSimpleUserInfoIsDone.
      */
     DisplayImageOptions optionsRound;	// ImageLoader의 환경설정을 위한 객체선언

    private RelativeLayout parentView;
    private RelativeLayout btnBookmark;
    private LinearLayout btnBalance;
    private LinearLayout btnQnA;
    private LinearLayout btnCosumerCenter;
    private LinearLayout btnCouponUse;
    private LinearLayout btnMyPush;
    private LinearLayout btnNotiList;
    private LinearLayout btnMyAdress;
    private LinearLayout btnEvaluate;
    private LinearLayout btnAddCoupon;
    private LinearLayout btnAddCard;
    private ImageView btnSetting;
    private LinearLayout btnCall;

    private RelativeLayout btnClearMemory;
    /**
     * Photo chooser dialog. closeDialog and FileUpLoadDone dismiss it and set the field to null,
     * so each tap on the picture builds a new one.
     */
    public Dialog  dialog;
    private TextView tvCall;

    private TextView tvBalance;
    private TextView tvUserName;
    /**
     * pushYn from the last successful user-info fetch, passed on to the settings screen. It stays
     * null until a fetch succeeds.
     */
    private String pushYn;
    private LinearLayout liLogin;
    private LinearLayout liUserInfo;
    private MyProgressDialog loadingDialog;
    private Context mContext;

    private ImageView ivUserImg;
    /**
     * Stays empty unless the server returns a userImage other than "null". It is passed on to the
     * consumer center screen.
     */
    private String userImgUrl = "";
    /**
     * True once setUserVisibleHint has started a fetch. Tapping settings or login clears it, so
     * the next onResume fetches again.
     */
    private boolean loadAble = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: init creates prefs and the device sizes that init_view and the dialog
        // use, and init_event needs the views that init_view finds.
        v = inflater.inflate(R.layout.fmt_mypage, container, false);
        init();
        init_view();
        init_event();
        return v;
    }

    /**
     * Takes the context, preferences and stored device size, then builds the two image option
     * sets.
     */
    private void init() {
        DLog.actLog("MyPage_Fragment");
        mContext = getActivity();
        prefs = new PreferenceManager(mContext);
        deviceHeight = prefs.getDeviceHeight();
        deviceWidth = prefs.getDeviceWidth();

        //********************************** ImageLoader 환경설정 M Start

        optionsRound = new DisplayImageOptions.Builder()
        //// 이미지를 불러오는 도중 에러가 났을 경우 표시될 이미지
        .showImageOnFail(R.drawable.my_noimage)
        //// 이미지를 로딩 중인 경우 표시될 이미지
        .showImageOnLoading(R.drawable.ic_loading)
        //// 이미지의 URL이 비어있는 경우 표시될 이미지
        .showImageForEmptyUri(R.drawable.my_noimage)
        //// 메모리에 이미지를 캐싱할지 여부
        .cacheInMemory()
        .displayer(new RoundedBitmapDisplayer(360))
        .imageScaleType(ImageScaleType.EXACTLY)
        .cacheOnDisc().build();

        // General options that decode at power-of-two sample sizes and cache both in memory and on
        // disk.
        options = new DisplayImageOptions.Builder()
            //// 이미지를 불러오는 도중 에러가 났을 경우 표시될 이미지
            .showImageOnFail(R.drawable.top_image_noimage)
            //// 이미지를 로딩 중인 경우 표시될 이미지
            .showImageOnLoading(R.drawable.ic_loading)
            //// 이미지의 URL이 비어있는 경우 표시될 이미지
            .showImageForEmptyUri(R.drawable.top_image_noimage)
        //// 메모리에 이미지를 캐싱할지 여부
        .cacheInMemory(true)
        // 이미지를 디스크에 담아 둘 것인가
        .cacheOnDisc(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .handler(new Handler())
        .build();

        //********************************** ImageLoader 환경설정 M End
    }

    /**
     * Binds the views of the inflated layout. The call line shows a string resource, " : ", and
     * the stored common phone number.
     */
    private void init_view() {
        parentView = (RelativeLayout)v.findViewById(R.id.parentView);

        btnBookmark = (RelativeLayout)v.findViewById(R.id.btnBookmark);
        btnBalance = (LinearLayout)v.findViewById(R.id.btnBalance);
        btnQnA = (LinearLayout)v.findViewById(R.id.btnQnA);
        btnMyPush = (LinearLayout)v.findViewById(R.id.btnMyPush);
        btnNotiList = (LinearLayout)v.findViewById(R.id.btnNotiList);
        btnCosumerCenter = (LinearLayout)v.findViewById(R.id.btnCosumerCenter);
        btnMyAdress = (LinearLayout)v.findViewById(R.id.btnMyAdress);
        btnEvaluate = (LinearLayout)v.findViewById(R.id.btnEvaluate);
        btnCouponUse = (LinearLayout)v.findViewById(R.id.btnCouponUse);
        btnAddCoupon = (LinearLayout)v.findViewById(R.id.btnAddCoupon);
        btnAddCard = (LinearLayout)v.findViewById(R.id.btnAddCard);
        btnSetting = (ImageView)v.findViewById(R.id.btnSetting);
        btnClearMemory = (RelativeLayout)v.findViewById(R.id.btnClearMemory);
        btnCall = (LinearLayout)v.findViewById(R.id.btnCall);
        tvCall = (TextView) v.findViewById(R.id.tvCall);

        ivUserImg = (ImageView) v.findViewById(R.id.ivUserImg);

        tvCall.setText(getResources().getString(R.string.mypage_15) +" : " +prefs.getCommonPhone());

        tvBalance = (TextView) v.findViewById(R.id.tvBalance);
        tvUserName = (TextView) v.findViewById(R.id.tvUserName);

        liLogin = (LinearLayout) v.findViewById(R.id.liLogin);
        liUserInfo = (LinearLayout)v.findViewById(R.id.liUserInfo);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {

            // Logged on every visible call, whether prefs is null or not.
            Log.e(TAG, "prefs null");
            // 현재 프레그먼트가 실행 될때 prefs 가 없으면 생성
            if (prefs == null) {
                prefs = new PreferenceManager(Main_Fragment.mContext);
                mContext = Main_Fragment.mContext;
                Log.e(TAG, "prefs create");
            }
            if (getUserVisibleHint() && prefs != null)
            {
                // An empty authorization means signed out, so no fetch is made.
                if (!"".equals(prefs.getAuthorization()))
                {
                    loadAble = true;
                    asyncGetSimpleUserInfo();
                }
            }
        }
    }

    @Override
    public void onResume() {
        if("".equals(prefs.getAuthorization()))
        {
            liLogin.setVisibility(View.VISIBLE);
            liUserInfo.setVisibility(View.GONE);
        }else if(!"".equals(prefs.getAuthorization()) && !loadAble){
            asyncGetSimpleUserInfo();
        }
        super.onResume();
    }


    /**
     * One shared listener serves every tile. The root view goes to Main_Fragment.goBack after the
     * listeners are set.
     */
    private void init_event() {
        btnBookmark.setOnClickListener(click_listener);
        btnBalance.setOnClickListener(click_listener);
        btnQnA.setOnClickListener(click_listener);
        btnCosumerCenter.setOnClickListener(click_listener);
        btnMyPush.setOnClickListener(click_listener);
        btnMyAdress.setOnClickListener(click_listener);
        btnEvaluate.setOnClickListener(click_listener);
        btnCouponUse.setOnClickListener(click_listener);
        btnAddCoupon.setOnClickListener(click_listener);
        btnAddCard.setOnClickListener(click_listener);
        btnSetting.setOnClickListener(click_listener);
        btnCall.setOnClickListener(click_listener);
        ivUserImg.setOnClickListener(click_listener);
        liLogin.setOnClickListener(click_listener);
        btnNotiList.setOnClickListener(click_listener);
        btnClearMemory.setOnClickListener(click_listener);
        Main_Fragment.goBack(v);
    }

    /**
     * Chooses the action by the clicked view id. Most branches only start the matching screen.
     */
    private View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnBookmark) {
                Intent intent = new Intent(mContext, Act_Mypage_Bookmark.class);
                startActivity(intent);
            }else if(v.getId() == R.id.btnBalance)
            {
                Intent intent = new Intent(mContext, Act_Mypage_Balance.class);
                startActivity(intent);
            }else if(v.getId() == R.id.btnQnA)
            {
                Intent intent = new Intent(mContext, Act_Mypage_FaQ.class);
                startActivity(intent);
            }else if(v.getId() == R.id.btnCosumerCenter)
            {
                Intent intent = new Intent(mContext, Act_Mypage_ConsumerCenter.class);
                intent.putExtra("userImgUrl", userImgUrl);
                startActivity(intent);
            }else if(v.getId() == R.id.btnNotiList)
            {
                Intent intent = new Intent(mContext, Act_Mypage_NotiList.class);
                startActivity(intent);
            }else if(v.getId() == R.id.btnMyPush)
            {
                Intent intent = new Intent(mContext, Act_Mypage_MyPush.class);
                startActivity(intent);
            }else if(v.getId() == R.id.btnMyAdress)
            {
                Intent intent = new Intent(mContext, Act_Mypage_MyAdress.class);
                startActivity(intent);
            }else if(v.getId() == R.id.btnEvaluate)
            {
                Intent intent = new Intent(mContext, Act_Mypage_Grade.class);
                startActivity(intent);
            }else if(v.getId() == R.id.btnCouponUse)
            {
                Intent intent = new Intent(mContext, Act_Mypage_CouponUse.class);
                startActivity(intent);
            }else if(v.getId() == R.id.btnAddCoupon)
            {
                Intent intent = new Intent(mContext, Act_Mypage_AddCoupon.class);
                startActivity(intent);
            }else if(v.getId() == R.id.btnAddCard)
            {
                Intent intent = new Intent(mContext, Act_Mypage_AddCard.class);
                startActivity(intent);
            }else if(v.getId() == R.id.btnSetting)
            {
                Intent intent = new Intent(mContext, Act_Mypage_Setting.class);

                // A null pushYn, before any fetch, is not equal to "", so it is still attached, as
                // a null extra.
                if(!"".equals(pushYn)){
                    intent.putExtra("pushYn", pushYn);
                }
                // Settings may change pushYn on the server, so onResume fetches it again.
                loadAble = false;
                startActivity(intent);
            }else if(v.getId() == R.id.btnCall)
            {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + prefs.getCommonPhone()));
                startActivity(intent);
            }else if(v.getId() == R.id.ivUserImg)
            {
                // Only signed-in users get the camera and gallery chooser. Signed-out taps do
                // nothing.
                if(!"".equals(prefs.getAuthorization()))
                {
                    dialog = new Dialog(mContext);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.view_dialog,null,false);

                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(view);
                    dialogView = (LinearLayout) view.findViewById(R.id.dialogView);

                    //----------------윈도우 크기 설정-------------------------------------
                    int width = (int)(deviceWidth*.9);
                    int height = deviceHeight;

                    View dview = inflater.inflate(R.layout.dialog_getphoto, null,false);

                    dview.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                    dialogView.addView(dview);

                    dview.findViewById(R.id.btnCamera).setOnClickListener(getPhoto_listener);
                    dview.findViewById(R.id.btnGallery).setOnClickListener(getPhoto_listener);
                    dview.findViewById(R.id.btnCancel).setOnClickListener(getPhoto_listener);

                    dialog.show();
                }
            }else if(v.getId() == R.id.liLogin)
            {
                // Login starts for a result. The views switch to the user block at once and
                // loadAble is cleared so onResume fetches. onActivityResult shows the login prompt
                // again if the authorization is still empty.
                Intent intent = new Intent(mContext, Act_Login.class);
                startActivityForResult(intent, LOGIN);
                liLogin.setVisibility(View.GONE);
                liUserInfo.setVisibility(View.VISIBLE);
                loadAble = false;
                getActivity().overridePendingTransition(R.anim.anim_window_close_in,R.anim.anim_window_close_out);
            } else if(v.getId() == R.id.btnClearMemory) {
                Log.e(TAG, "path : " + prefs.getCacheUri());
                DiskCacheUtils.removeFromCache("file://" + prefs.getCacheUri(), ImageLoader.getInstance().getDiskCache());
                MemoryCacheUtils.removeFromCache("file://" + prefs.getCacheUri(),ImageLoader.getInstance().getMemoryCache());

                Toast.makeText(mContext, getResources().getString(R.string.mypage_18), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * The camera choice closes the chooser at once. The gallery choice leaves it open until
     * FileUpLoadDone dismisses it after a successful upload. Cancel only closes it.
     */
    private View.OnClickListener getPhoto_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnCamera)
            {
                doTakePhotoAction();
                closeDialog();
            }else if(v.getId() == R.id.btnGallery)
            {
                doTakeAlbumAction();
            }else if(v.getId() ==R.id.btnCancel)
            {
                closeDialog();
            }
        }
    };
    /**
     * Dismisses the chooser and drops the reference.
     */
    public void closeDialog()
    {
        if(dialog.isShowing() && dialog!=null)
            {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Because EXTRA_OUTPUT is set, the camera writes to a new temporary file. The result arrives
     * as PICK_FROM_CAMERA with mImageCaptureUri already pointing at that file.
     */
    private void doTakePhotoAction()
    {
        DLog.dLog(TAG, "doTakePhotoAction()");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mImageCaptureUri = createSaveCropFile();

        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        startActivityForResult(intent, PICK_FROM_CAMERA);
    }

    /**
     * The picker returns a content Uri in the result data, which onActivityResult turns into a
     * file path.
     */
    private void doTakeAlbumAction(){
        DLog.dLog(TAG, "doTakeAlbumAction()");

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
        startActivityForResult(intent, PICK_FROM_ALBUM);
    }

    // 유저 정보 가져오기 AsyncTask
    public void asyncGetSimpleUserInfo()
    {
        DLog.eLog(TAG, "Auth : " + prefs.getAuthorization());
        AsyncTaskPostUrl asyncTaskPost = new AsyncTaskPostUrl(mContext, prefs.getAuthorization(), false, null, new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
                DLog.eLog(TAG, data);
                getSimpleUserInfoIsDone(data);
            }

            @Override
            public void onTaskFail(String message) {
                DLog.eLog(TAG, "FAIL : " + message);
            }
        });

        HashMap returnValue = new GetData().getSimpleUserInfo();
        asyncTaskPost.execute(returnValue.get("url"));
    }

    /**
     * Expects a header with code and message, and on code "0000" a body with pushYn and userImage.
     */
    private void getSimpleUserInfoIsDone(String data) {
        try {
            JSONObject jobj = new JSONObject(data);

            if (jobj != null) {
                JSONObject headerObj = (JSONObject) jobj.get("header");
                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");

                if (code.equals("0000")) {
                    JSONObject bodyObj = jobj.getJSONObject("body");
                    pushYn = bodyObj.getString("pushYn");
                    DLog.eLog(TAG, "userImg : " + AppConfig.DEFULT_IMG_URL+bodyObj.getString("userImage"));
                    // org.json returns the text "null" for a JSON null, so in that case no URL is
                    // stored and the current image is kept.
                    if(!("null").equals(bodyObj.getString("userImage"))){
                        userImgUrl = AppConfig.DEFULT_IMG_URL+bodyObj.getString("userImage");
                        imageLoader.displayImage(AppConfig.DEFULT_IMG_URL+bodyObj.getString("userImage"), ivUserImg, optionsRound);
                    }

                    liUserInfo.setVisibility(View.VISIBLE);
                    liLogin.setVisibility(View.GONE);
                    // The name line shows the stored phone number, not a field from the response.
                    tvUserName.setText(prefs.getPhoneNum());
                } else {
                    // A code other than "0000" is only logged, and the visible block does not
                    // change.
                    DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(resultCode == Activity.RESULT_OK && requestCode != Activity.RESULT_OK){

            switch (requestCode) {
                case PICK_FROM_ALBUM:
                    // The picked image comes back as a content Uri, not a file.
                    mImageCaptureUri = data.getData();

                    // Action 을 카메라로 보냈기 때문에 파일로 가공해서 수정해 준다.
                    File original_file = getImageFile(mImageCaptureUri);
                    // No image found for the pick: nothing to copy or crop.
                    if (original_file == null) {
                        break;
                    }
                    // Copies the pick into a new temporary file, so crop, resize and upload all
                    // work on a plain file path read through getPath.
                    mImageCaptureUri = createSaveCropFile();
                    File cpoy_file = new File(mImageCaptureUri.getPath());

                    copyFile(original_file, cpoy_file);

                // The album case has no break and runs on into this crop step with the copy's Uri.
                // A camera result starts here with its own temporary file.
                case PICK_FROM_CAMERA:
                    Log.d(TAG, "PICK_FROM_CAMERA");

                    // Implicit crop request whose output is the same Uri, so the cropped image
                    // overwrites the temporary file. Aspect 200 by 200 asks for a square.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(mImageCaptureUri, "image/*");

                    intent.putExtra("output", mImageCaptureUri);
                    intent.putExtra("aspectX", 200);
                    intent.putExtra("aspectY", 200);

                    startActivityForResult(intent, CROP_FROM_CAMERA);
                    break;


                // mImageCaptureUri must still hold the Uri set before crop started, because the
                // result data is not read here.
                case CROP_FROM_CAMERA:
                    Log.w(TAG, "mImageCaptureUri = " + mImageCaptureUri);
                    mImageCapturePath = mImageCaptureUri.getPath();
                    Log.w(TAG, "비트맵 Image path = " + mImageCapturePath);

                    // resizePhoto rewrites the file in place before fileUpload reads it.
                    resizePhoto();
                    fileUpload();
                    break;
                default:
                    if(!"".equals(prefs.getAuthorization())){
                        asyncGetSimpleUserInfo();
                    }
                    else
                    {
                        liLogin.setVisibility(View.VISIBLE);
                        liUserInfo.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // Runs for every result, cancelled ones too, so a login that ended without authorization
        // brings the prompt back.
        if("".equals(prefs.getAuthorization()))
        {
            liLogin.setVisibility(View.VISIBLE);
            liUserInfo.setVisibility(View.GONE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a single-part multipart POST by hand: an opening boundary with "--" before it, a
     * Content-Disposition header with name and filename, a blank line, bytes derived from the
     * bitmap, and a closing boundary ending in "--". The response is read and only logged, and any
     * exception is printed.
     */
    public void doFileUpload(String attachmentName, String attachmentFileName, Bitmap bitmap) {
        String crlf = "\r\n";
        String twoHyphens = "--";
        String boundary =  "*****";

        try {
            URL url = new URL(AppConfig.DEFULT_URL + AppConfig.SET_IMG_USER);
            HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setDoOutput(true);

            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            httpUrlConnection.setRequestProperty("Cache-Control", "no-cache");
            httpUrlConnection.setRequestProperty(
                    "Content-Type", "multipart/form-data;boundary=" + boundary);

            DataOutputStream request = new DataOutputStream(
                    httpUrlConnection.getOutputStream());

            request.writeBytes(twoHyphens + boundary + crlf);
            request.writeBytes("Content-Disposition: form-data; name=\"" +
                    attachmentName + "\";filename=\"" +
                    attachmentFileName +"\"" + crlf);

            request.writeBytes(crlf);

            // Write the BITMAPDATA from the file
            byte[] pixels = new byte[bitmap.getWidth() * bitmap.getHeight()];

            for (int i = 0; i < bitmap.getWidth(); ++i) {
                for (int j = 0; j < bitmap.getHeight(); ++j) {
                    pixels[i + j] = (byte) ((bitmap.getPixel(i, j) & 0x80) >> 7);
                }
            }

            request.write(pixels);

            request.writeBytes(crlf);
            request.writeBytes(twoHyphens + boundary +
                    twoHyphens + crlf);

            request.flush();
            request.close();

            InputStream responseStream = new
                    BufferedInputStream(httpUrlConnection.getInputStream());

            BufferedReader responseStreamReader =
                    new BufferedReader(new InputStreamReader(responseStream));

            String line = "";
            StringBuilder stringBuilder = new StringBuilder();

            // readLine strips line ends, so a "\n" is added back after each line.
            while ((line = responseStreamReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            responseStreamReader.close();

            String response = stringBuilder.toString();
            DLog.eLog(TAG, "response : " + response);
            responseStream.close();
            httpUrlConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caps the width at 200 first, and only if the width is already 200 or less caps the height at
     * 200. The aspect ratio is kept. Then the file is written back as JPEG at quality 80.
     */
    public void resizePhoto()
    {
        Bitmap srcBmp = BitmapFactory.decodeFile(mImageCapturePath);
        // A file that does not decode is left as it is.
        if (srcBmp == null) {
            return;
        }

        int iWidth = 200;
        int iHeight = 200;

        float fWidth = srcBmp.getWidth();
        float fHeight = srcBmp.getHeight();
        float fScale;
        float mWidth, mHeight;

        // Example: 1000x800 gives mWidth 10, fScale 20, factor 0.2, so 200x160. For 300x900 the
        // width branch alone runs, giving 200x600.
        if(fWidth > iWidth)
        {
            mWidth = fWidth / 100;
            fScale = (float)iWidth / mWidth;
            fWidth *= (fScale / 100);
            fHeight *= (fScale / 100);
        }
        else if(fHeight > iHeight)
        {
            mHeight = fHeight / 100;
            fScale = (float)iHeight / mHeight;
            fWidth *= (fScale / 100);
            fHeight *= (fScale / 100);
        }

        int intWidth = (int)fWidth;
        int intHeight = (int)fHeight;

        try{
            // 비트맵 크기변경
            Bitmap resizedBmp = Bitmap.createScaledBitmap(srcBmp, intWidth, intHeight, true);

            // 변경된 이미지 저장
            FileOutputStream fosObj = new FileOutputStream(mImageCapturePath);
            resizedBmp.compress(Bitmap.CompressFormat.JPEG , 80 , fosObj);

            //clean up
            fosObj.flush();
            fosObj.close();

        }catch(Exception e){}
    }

    /**
     * 임시로 저장할 파일의 경로를 생성
     */
    private Uri createSaveCropFile(){
        String url = "tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg";

        return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), url));
    }

    /**
     * Uri를 경로로 변환
     */
    private File getImageFile(Uri uri){
        String[] projection = { MediaStore.Images.Media.DATA };
        if(uri == null){
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        Cursor mCursor = getActivity().getContentResolver().query(uri, projection,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");

        // Returns null when nothing matches; the caller then stops before copyFile.
        if(mCursor == null || mCursor.getCount() < 1){
            if (mCursor != null) {
                mCursor.close();
            }
            return null; // no cursor or no record
        }

        int column_index = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read.
        mCursor.moveToFirst();

        String path = mCursor.getString(column_index);

        if (mCursor !=null ) {
            mCursor.close();
            mCursor = null;
        }

        return new File(path);
    }

    /**
     * 파일 복사
     * @param srcFile : 복사할 파일
     * @param destFile : 복사될 파일
     */
    public boolean copyFile(File srcFile, File destFile) {
        boolean result = false;
        try {
            InputStream in = new FileInputStream(srcFile);
            try {
                result = copyToFile(in, destFile);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    /**
     * Copies in 4096-byte chunks until read returns -1. A read of 0 bytes keeps the loop going.
     * The output is closed in finally, and true is returned only after that close.
     */
    private boolean copyToFile(InputStream inputStream, File destFile) {
        try {
            OutputStream out = new FileOutputStream(destFile);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[4096];
                int len;
                while ((len = inputStream.read(buf)) >= 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Uploads the resized temporary file with the stored authorization to DEFULT_URL plus
     * SET_IMG_USER.
     */
    private void fileUpload() {
        File mFile = new File(mImageCaptureUri.getPath());

        String upLoadUrl =  AppConfig.DEFULT_URL + AppConfig.SET_IMG_USER;
        String loginToken = prefs.getAuthorization();
        asyncTaskFileUpLoad(upLoadUrl, mFile, loginToken);
    }

    /**
     * The result goes to FileUpLoadDone. A failure is only logged.
     */
    private void asyncTaskFileUpLoad(String url, File mFile, String loginToken)
    {
        AsyncTaskFile fileAsyncTask = new AsyncTaskFile(mContext, true, url, mFile, loginToken, new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
                FileUpLoadDone(data);
            }

            @Override
            public void onTaskFail(String message) {
                DLog.eLog(TAG, message);
            }
        });

        fileAsyncTask.execute();
    }

    /**
     * On header code "0000" it closes the chooser if it is still open (the gallery path) and
     * fetches user info again to show the new picture. Null data, another code or a parse error is
     * only logged.
     */
    private void FileUpLoadDone(String data) {
        // 파일 업로드 response
        if (data != null) {
            try {
                JSONObject jobj = new JSONObject(data);
                if ("0000".equals(jobj.getJSONObject("header").getString("code"))) {

                    if(dialog!=null && dialog.isShowing())
                    {
                        dialog.dismiss();
                        dialog = null;
                    }

                    asyncGetSimpleUserInfo();
                }
                else
                {
                    DLog.eLog(TAG, "실패");
                }
            } catch (Exception e) {
                DLog.eLog("=======>", "" + e);
            }
        } else {
            DLog.eLog(TAG, "실패");
        }
    }

    /**
     * Shows the loading dialog and makes the root view neither clickable nor focusable.
     * dismissProgress makes it clickable and focusable again, and it is also safe to call before
     * any dialog exists.
     */
    public void showProgress() {
        loadingDialog = new MyProgressDialog(mContext);
        loadingDialog.show();
        parentView.setClickable(false);
        parentView.setFocusable(false);
    }
    
    public void dismissProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        parentView.setClickable(true);
        parentView.setFocusable(true);
    }
}
