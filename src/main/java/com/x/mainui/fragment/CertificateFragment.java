/*
 * Collects a name and ID number plus either an ID card photo or a bank card number, chosen by a
 * mode flag from the arguments, and submits one of two verification requests. Every submit first
 * calls loadFrequency for today's remaining attempts: a count of zero stops it, and the same call
 * fills in the count shown in the failure dialog. Photo state is shared across picking, viewing,
 * clearing, submit and destroy. cameraFile is the capture target, photoFile is what gets uploaded
 * and photoUri is what the viewer opens. Both submit paths end in handleCertificateResult or
 * handleSubmitError, which hide the loading view shown before the request, and every subscription
 * is added to the inherited requests collection.
 */
package com.x.mainui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.x.base.AppData;
import com.x.base.baseui.BaseFragmentActivity;
import com.x.base.baseui.LoadingFragment;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.commonui.view.CommonDialog;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.CertificateOneDayFrequencyModel;
import com.x.network.model.LoginModel;
import com.x.util.ApkUtil;
import com.x.util.BitmapUtil;
import com.x.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CertificateFragment extends LoadingFragment implements View.OnClickListener {
    /**
     * True selects bank card verification: the bank card field is shown and the photo views are
     * never looked up, so idCardImageView and idCardUploadCloseText stay null in that mode.
     */
    private boolean isBankCardMode;
    private String phoneNum;
    private String realName;
    private String password;
    private boolean isFromIdentify;
    /**
     * Read from the arguments and only passed on, under the same key, when the profile card screen
     * is opened.
     */
    private int identityType;
    private EditText nameEditText;
    private EditText idCardEditText;
    private EditText bankCardEditText;
    private LinearLayout bankCardLayout;
    private RelativeLayout idCardUploadLayout;
    private TextView certificateButton;
    /**
     * URI the full-screen viewer opens. It is set from a FileProvider URI, a file URI or the
     * returned or picked URI, depending on how the photo arrived.
     */
    private Uri photoUri;
    /**
     * File sent as the idPhoto part on submit. Null means no photo yet, which blocks an ID-photo
     * submit with a toast.
     */
    private File photoFile;
    private ImageView idCardImageView;
    private TextView idCardUploadCloseText;
    /**
     * Capture target, named just before the camera opens. The request-0 branch of onActivityResult
     * reads it back after the camera returns.
     */
    private File cameraFile;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pan keeps the focused field visible above the keyboard without resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Asks the server for today's remaining attempts for phoneNum and hands the count to callback
     * on the main thread. The callback runs only when the status is "1". On any other status or a
     * network error it is never called, so whatever waits on it does not happen.
     */
    private void loadFrequency(final FrequencyCallback callback) {
        requests.add(ApiClient.getInstance().getApiService().getAuthenticationFrequency(phoneNum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<CertificateOneDayFrequencyModel>>() {
            @Override
            public void onNext(BaseBean<CertificateOneDayFrequencyModel> certificateOneDayFrequencyModelBaseBean) {
                if (certificateOneDayFrequencyModelBaseBean.getStatus().equals("1")) {
                    if (callback != null) {
                        callback.onFrequency(certificateOneDayFrequencyModelBaseBean.getResult().frequency);
                    }
                } else {
                    // A failure whose error text equals this one fixed message is treated as
                    // verification already done. A toast shows, then the profile card screen opens
                    // with the name and gender from the result, and the callback is skipped.
                    if(certificateOneDayFrequencyModelBaseBean.getError().toString().equals("已经认证成了")){
                        Toast.makeText(getContext(),"已完成认证",Toast.LENGTH_LONG).show();
                        ARouter.getInstance().
                                build("/mainui/GerenmingpianActivity").withString("realname_key",certificateOneDayFrequencyModelBaseBean.getResult().realName).
                                withString("password_key",password).withString("gender_key",certificateOneDayFrequencyModelBaseBean.getResult().gender).withString("phoneNum_key",phoneNum).withInt("shenfen_key",identityType).withBoolean("isfromIdentify_key",true).navigation();
                    }else{
                        // Any other error goes to the shared handler and the callback is not run,
                        // so neither a submit nor the failure dialog follows.
                        ApiErrorHandler.showError(getContext(), certificateOneDayFrequencyModelBaseBean);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (ApkUtil.isDebuggable(getContext())) {
                    Log.d("certificateFragment", t.getMessage());
                }
                // On a network error only a toast is shown; the callback is not called.
                Toast.makeText(getContext(), "系统故障，请稍后", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    /**
     * Shared end of both submit paths; it runs on the main thread. Status "1" shows the success
     * dialog. Any other status builds the failure dialog with the server's error text and shows it
     * only once a fresh attempts count arrives.
     */
    private void handleCertificateResult(final BaseBean<LoginModel> b) {
        ((BaseFragmentActivity) getActivity()).hideLoading();
        if (ApkUtil.isDebuggable(getContext())) {
            Log.d("certificateFragment", b.getStatus());
        }
        if (b.getStatus().equals("1")) {
            final View dialogContentView = LayoutInflater.from(getContext()).inflate(MainUiResources.Layout.mainui_certificate_success_dialog, null);
            final CommonDialog dialog = new CommonDialog(getContext(), dialogContentView, true);
            dialog.show();
            dialog.setSingleBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // A real name from the arguments decides the branch. With one, the returned
                    // name and gender go into AppData and the profile card screen opens. Without
                    // one, the host activity handles it as a back press.
                    if (realName != null) {
                        realName = b.getResult().getRealName();
                        AppData.realName = realName;
                        AppData.gender=b.getResult().getGender();
                        ARouter.getInstance().
                                build("/mainui/GerenmingpianActivity").withString("realname_key", realName).
                                withString("password_key",password).withString("gender_key",AppData.gender).withString("phoneNum_key",phoneNum).withInt("shenfen_key",identityType).withBoolean("isfromIdentify_key",true).navigation();
                    } else {
                        ((BaseFragmentActivity) getActivity()).handleBackKey();
                    }
                }
            });
        } else {
            if (ApkUtil.isDebuggable(getContext())) {
                Log.d("certificateFragment", b.getError());
            }
            final View dialogContentView = LayoutInflater.from(getContext()).inflate(MainUiResources.Layout.mainui_certificate_fail_dialog, null);
            final CommonDialog dialog = new CommonDialog(getContext(), dialogContentView, true);
            View failContentView = dialog.getContent();
            TextView failMessage = (TextView) failContentView.findViewById(MainUiResources.Id.mainui_certificate_fail_dialog_content);
            failMessage.setText(b.getError().toString());
            final TextView remainText = (TextView) failContentView.findViewById(MainUiResources.Id.mainui_certificate_fail_dialog_text);
            // The dialog is shown only from inside this callback, so when the count request fails
            // or returns an error status, the failure dialog never appears.
            loadFrequency(new FrequencyCallback() {
                @Override
                public void onFrequency(int frequency) {
                    // The count is put inside the fixed text, so a frequency of 2 shows the number
                    // 2 between the two text parts.
                    remainText.setText("今天剩余认证" + frequency + "次");
                    dialog.show();
                    dialog.setSingleBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    /**
     * Network-level failure of either submit request: the loading view is hidden and a toast is
     * shown, and no dialog or count lookup follows.
     */
    private void handleSubmitError(Throwable t) {
        ((BaseFragmentActivity) getActivity()).hideLoading();
        if (ApkUtil.isDebuggable(getContext())) {
            Log.d("certificateFragment", t.getMessage());
        }
        Toast.makeText(getContext(), "提交失败，请稍后再试", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the camera request started in onClick with cameraFile as the target.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // On API 24 and above the returned intent is not read at all. The capture is
                // expected in cameraFile, gets a FileProvider URI for the viewer, and is decoded
                // through compressImage for display.
                if (Build.VERSION.SDK_INT >= 24) {
                    photoUri = FileProvider.getUriForFile(getContext(), "com.x.xproject.FileProvider", cameraFile);
                    Bitmap compressedBitmap = BitmapUtil.compressImage(cameraFile, 480, 800, 100);
                    idCardImageView.setImageBitmap(compressedBitmap);
                    idCardUploadCloseText.setVisibility(View.VISIBLE);
                    photoFile = cameraFile;
                } else {
                    // Below API 24 there are three outcomes: no intent changes nothing, an intent
                    // without a URI carries a bitmap under the "data" extra, and an intent with a
                    // URI points to the image file.
                    if (data != null) {
                        if (data.getData() == null) {
                            Bitmap bitmap = data.getExtras().getParcelable("data");
                            if (bitmap != null) {
                                idCardImageView.setImageBitmap(bitmap);
                                idCardUploadCloseText.setVisibility(View.VISIBLE);
                                // The bitmap is written into cameraFile, which is then viewed and
                                // uploaded as on API 24 and above.
                                if (BitmapUtil.saveBitmap(bitmap, cameraFile)) {
                                    photoUri = Uri.fromFile(cameraFile);
                                    photoFile = cameraFile;
                                }
                            }
                        } else {
                            // photoUri keeps the returned URI for the viewer, while photoFile is
                            // resolved from it for display and upload.
                            photoUri = data.getData();
                            photoFile = MediaUtils.getFileFromUri(photoUri, getContext());
                            Bitmap compressedBitmap = BitmapUtil.compressImage(photoFile, 480, 800, 100);
                            idCardImageView.setImageBitmap(compressedBitmap);
                            idCardUploadCloseText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            // Request code 1 is the gallery pick started in onClick.
            if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        photoUri = data.getData();
                        // A gallery pick is written to a new timestamped JPEG in the app's own
                        // folder, not on shared storage. That copy, not the picked original,
                        // becomes photoFile and is uploaded.
                        String newFileName = getContext().getExternalFilesDir(null).getAbsolutePath() + "/12months/images/identityImg/" + System.currentTimeMillis() + ".jpg";
                        photoFile = new File(newFileName);
                        // mkdirs creates the identityImg folder if needed, so compressImageTo can
                        // write the copy into it.
                        photoFile.getParentFile().mkdirs();
                        // photoUri still holds the picked URI, so the viewer shows the original
                        // while the compressed copy in photoFile is what gets uploaded.
                        Bitmap bitmap = BitmapUtil.compressImageTo(MediaUtils.getFileFromUri(photoUri, getContext()), photoFile, 480, 800, 100);
                        idCardImageView.setImageBitmap(bitmap);
                        idCardUploadCloseText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }


    }

    /**
     * Handles three ids: the photo tile (pick or view), the close label (clear), and the submit
     * button. The photo ids are only wired in ID-photo mode.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MainUiResources.Id.certificate_idcard_upload_img) {
            // Matching the placeholder's constant state means no photo yet, so the picker opens.
            // Any other image means a photo is loaded, so the viewer opens with photoUri instead.
            if (idCardImageView.getDrawable().getConstantState().equals(getResources().getDrawable(MainUiResources.Drawable.uploadimg).getConstantState())) {
                String[] items = {"拍照", "选择相册"};
                new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name uses the current millis, so each capture gets a new file in the
                        // app's own folder.
                        if (which == 0) {//拍照
                            String newFileName = getContext().getExternalFilesDir(null).getAbsolutePath() + "/12months/images/identityImg/" + System.currentTimeMillis() + ".jpg";
                            cameraFile = new File(newFileName);
                            // Request code 0 here must match the camera branch in
                            // onActivityResult, which reads cameraFile.
                            BitmapUtil.openCamera(getContext(), CertificateFragment.this, 0, cameraFile);
                        } else if (which == 1) {
                            // Request code 1 must match the gallery branch in onActivityResult.
                            BitmapUtil.openGallery(CertificateFragment.this, 1);
                        }
                    }
                }).create().show();
            } else {
                // The viewer gets a list holding just the current photo's URI, opened at position
                // 0.
                ArrayList<String> urls = new ArrayList<>();
                urls.add(photoUri.toString());
                ARouter.getInstance().build("/commonui/PhotoViewActivity").withStringArrayList("Image_Urls", urls).withInt("Viewpager_Position", 0).navigation();
            }
        } else if (id == MainUiResources.Id.certificate_idcard_upload_close) {
            // Restores the placeholder so the next tap picks again. Deletes the photo put aside and
            // clears photoFile so a submit asks for a new photo.
            idCardUploadCloseText.setVisibility(View.GONE);
            idCardImageView.setImageResource(MainUiResources.Drawable.uploadimg);
            deleteOwnPhoto(photoFile);
            photoFile = null;
        } else if (id == MainUiResources.Id.certificate_btn) {
            // Validation and sending happen inside the attempts callback, so nothing is sent when
            // the count can't be read. Checks run in order: count of zero, empty name, empty ID
            // number, then the mode-specific input. Each failed check shows its own toast.
            loadFrequency(new FrequencyCallback() {
                @Override
                public void onFrequency(int frequency) {
                    if (frequency == 0) {
                        Toast.makeText(getContext(), "今天认证次数已用完，请明天再尝试", Toast.LENGTH_LONG).show();
                    } else {
                        String name = nameEditText.getText().toString();
                        if (name.equals("")) {
                            Toast.makeText(getContext(), "请输入姓名", Toast.LENGTH_LONG).show();
                        } else {
                            String idCard = idCardEditText.getText().toString();
                            if (idCard.equals("")) {
                                Toast.makeText(getContext(), "请输入身份证号", Toast.LENGTH_LONG).show();
                            } else {
                                if (!isBankCardMode) {
                                    if (photoFile != null) {
                                        // The photo goes as a multipart part named idPhoto, using
                                        // the file's own name; phoneNum is sent with the name and
                                        // ID number.
                                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
                                        MultipartBody.Part body = MultipartBody.Part.createFormData("idPhoto", photoFile.getName(), requestFile);
                                        ((BaseFragmentActivity) getActivity()).showLoading();
                                        // showLoading comes just before the request, and both
                                        // outcomes reach a handler that calls hideLoading.
                                        requests.add(ApiClient.getInstance().getApiService().perIdAuth(name, idCard, body,phoneNum).subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<LoginModel>>() {
                                            @Override
                                            public void onNext(BaseBean<LoginModel> originBaseBean) {
                                                handleCertificateResult(originBaseBean);
                                            }

                                            @Override
                                            public void onError(Throwable t) {
                                                handleSubmitError(t);
                                            }

                                            @Override
                                            public void onCompleted() {

                                            }
                                        }));
                                    } else {
                                        Toast.makeText(getContext(), "请上传真实的身份证照片", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // Bank card mode needs no photo, only a non-empty card number.
                                    String bankCard = bankCardEditText.getText().toString();
                                    if (bankCard.equals("")) {
                                        Toast.makeText(getContext(), "请输入银行卡号", Toast.LENGTH_LONG).show();
                                    } else {
                                        ((BaseFragmentActivity) getActivity()).showLoading();
                                        // Same flow as the photo path, with the card number sent
                                        // in place of the photo part.
                                        requests.add(ApiClient.getInstance().getApiService().personalBankAuth(name, idCard, bankCard,phoneNum).subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<LoginModel>>() {
                                            @Override
                                            public void onNext(final BaseBean<LoginModel> b) {
                                                handleCertificateResult(b);
                                            }

                                            @Override
                                            public void onError(Throwable t) {
                                                handleSubmitError(t);
                                            }

                                            @Override
                                            public void onCompleted() {

                                            }
                                        }));
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created; with no bundle this line throws.
        // Missing string keys come back null, and a null realName changes what the success
        // dialog's button does.
        Bundle bundle = getArguments();
        isBankCardMode = bundle.getBoolean("fragment_arguments_key");
        phoneNum=bundle.getString("phoneNum_key");
        realName=bundle.getString("realname_key");
        password=bundle.getString("password_key");
        identityType=bundle.getInt("shenfen_key");
        isFromIdentify=bundle.getBoolean("isfromIdentify_key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Which views are looked up and wired depends on isBankCardMode, which onCreate must
        // already have read.
        View certificateContentView = inflater.inflate(MainUiResources.Layout.mainui_certificate_fragment, null);
        nameEditText = (EditText) certificateContentView.findViewById(MainUiResources.Id.certificate_name_edittext);
        idCardEditText = (EditText) certificateContentView.findViewById(MainUiResources.Id.certificate_idcard_edittext);
        bankCardLayout = (LinearLayout) certificateContentView.findViewById(MainUiResources.Id.certificate_bankcard_layout);
        idCardUploadLayout = (RelativeLayout) certificateContentView.findViewById(MainUiResources.Id.certificate_idcard_upload_layout);
        certificateButton = (TextView) certificateContentView.findViewById(MainUiResources.Id.certificate_btn);
        certificateButton.setOnClickListener(this);
        if (isBankCardMode) {
            bankCardEditText = (EditText) certificateContentView.findViewById(MainUiResources.Id.certificate_bankcard_edittext);
            bankCardLayout.setVisibility(View.VISIBLE);
            idCardUploadLayout.setVisibility(View.GONE);
        } else {
            idCardImageView = (ImageView) certificateContentView.findViewById(MainUiResources.Id.certificate_idcard_upload_img);
            idCardUploadCloseText = (TextView) certificateContentView.findViewById(MainUiResources.Id.certificate_idcard_upload_close);
            bankCardLayout.setVisibility(View.GONE);
            idCardUploadLayout.setVisibility(View.VISIBLE);
            idCardImageView.setOnClickListener(this);
            idCardUploadCloseText.setOnClickListener(this);
        }
        return certificateContentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page timing is paired with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("certificateFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("certificateFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ID photos are not kept once the screen has gone
        deleteOwnPhoto(photoFile);
        // Both files are passed, since cameraFile can hold a capture that never became photoFile,
        // such as a camera shot followed by a gallery pick.
        deleteOwnPhoto(cameraFile);
    }

    /**
     * Deletes a photo this screen wrote into the app's folder (a camera shot or a gallery copy). A
     * file elsewhere, such as one a camera returned by URI, is left alone.
     */
    private void deleteOwnPhoto(File file) {
        // A file counts as this screen's own when its path starts with the external files dir
        // path; the result of delete is ignored.
        if (file != null && file.getPath().startsWith(getContext().getExternalFilesDir(null).getPath())) {
            file.delete();
        }
    }

    /**
     * Receives today's remaining attempts; loadFrequency calls it only when the status is "1".
     */
    interface FrequencyCallback {
        void onFrequency(int frequency);

    }


}
