/*
 * Hosts a support web page in a ServiceWebView and lets that page upload an image taken with the
 * camera or picked from the gallery. onCreate builds the page URL from intent extras and the
 * fields of a ServiceEntity, sets the screen orientation and loads the page. When the page asks
 * for a file, the WebChromeClient stores the page's callback in mUploadMsg (older WebView) or
 * mValueCallback (Lollipop and later), records which one in chooserType, and shows a bottom sheet.
 * The chosen item leads through a permission request or startActivityForResult to
 * onActivityResult, which answers the stored callback with a Uri, or cancelValueCallback reports
 * null. Resume, pause, destroy and the back key are passed on to the web view.
 */
package ralnerex.customservice;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Arrays;

import ralnerex.customservice.utils.PermissionUtil;
import ralnerex.customservice.utils.storage.StorageUtil;
import ralnerex.customservice.view.dialog.BottomPopupWindow;

public class WebViewActivity extends Activity {

    /**
     * Request codes passed to startActivityForResult, used in onActivityResult to tell a camera
     * result from a gallery result.
     */
    private static final int REQ_CODE_CAMERA = 1;
    private static final int REQ_CODE_IMAGES = 2;
    /**
     * Values for chooserType, which records whether mUploadMsg or mValueCallback holds the pending
     * request.
     */
    private static final int CHOOSER_TYPE_LEGACY = 104;
    private static final int CHOOSER_TYPE_LOLLIPOP = 105;
    /**
     * Static, so it is shared by every instance of this activity. Each file request overwrites it,
     * and onActivityResult reads it to pick the callback to answer.
     */
    private static int chooserType = 0;

    private ServiceWebView mWebView;
    /**
     * Set by the three-argument openFileChooser and cleared after onActivityResult delivers a
     * single Uri to it.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Set by onShowFileChooser and cleared after onActivityResult delivers a Uri array to it.
     */
    private ValueCallback<Uri[]> mValueCallback;
    /**
     * Content Uri of the file the camera app writes, set in startCamera and read when the
     * REQ_CODE_CAMERA result arrives.
     */
    private Uri imageUri;

    private BottomPopupWindow mBottomPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new ServiceWebView(this);
        // Scripts in the page reach the AndroidJSObject instance under the name "control".
        mWebView.addJavascriptInterface(new AndroidJSObject(this),"control");
        mWebView.setWebChromeClient(new WebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String accrptType,
                                        String capture) {
                chooserType = CHOOSER_TYPE_LEGACY;
                mUploadMsg = uploadMsg;
                popupDialog();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView mWebView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that this activity will answer filePathCallback
                // itself, either with the chosen Uris or with null.
                chooserType = CHOOSER_TYPE_LOLLIPOP;
                mValueCallback = filePathCallback;
                popupDialog();
                return true;
            }

        });
        LinearLayout mLinearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLinearLayout.setLayoutParams(params);
        mLinearLayout.addView(mWebView);
        setContentView(mLinearLayout);
        Intent intent = getIntent();
        if (intent != null) {
            ServiceEntity entity = (ServiceEntity) intent.getSerializableExtra(RalneRexService.SERVICEENTITY_TAG);
            String appId = intent.getStringExtra(RalneRexService.APPID_TAG);
            String pageUrl = intent.getStringExtra(RalneRexService.SERVICE_WEB_URL_TAG);
            // For example, pageUrl "page" and appId "7" give "page?appId=7", and editServicePath
            // then appends one "&name=value" pair per entity field.
            String url = pageUrl + "?appId=" + appId;
            url = editServicePath(url, entity);
            // The orientation comes in as a String extra and is parsed into the int that
            // setRequestedOrientation expects.
            int ori = Integer.parseInt(getIntent().getStringExtra(RalneRexService.SERVICE_ORIENTATION));
            System.out.println("ori " + ori);
            setRequestedOrientation(ori);
            mWebView.toLoadUrl(url);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        System.out.println("onConfigurationChanged");
    }

    /**
     * Builds a new sheet on every call. It cannot be dismissed by touching outside it, so the user
     * picks an item or uses cancel or back, and both of those answer the page with null.
     */
    public void popupDialog() {
        mBottomPopupWindow = new BottomPopupWindow(this)
                .builder()
                .setTitle("选择")
                .setCancelable(false)
                .setCanceled(false)
                .setOnCancelBtnListener(new BottomPopupWindow.OnPopupBtnListener() {
                    @Override
                    public void onCancel() {
                        cancelValueCallback();
                    }

                    @Override
                    public void onBack() {
                        cancelValueCallback();
                    }
                })
                .addSheetItem("相机", BottomPopupWindow.SheetItemColor.Blue, new BottomPopupWindow.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The camera needs storage access for the output file as well as the
                        // camera permission itself.
                        if (!hasCameraPermissions()) {
                            // The camera starts once both are granted, in onRequestPermissionsResult.
                            PermissionUtil.requestPermissions(WebViewActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"});
                        } else {
                            startCamera();
                        }
                    }
                }).addSheetItem("从相册选择", BottomPopupWindow.SheetItemColor.Blue, new BottomPopupWindow.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Storage access is requested if it is missing, and the picker below
                        // starts in either case.
                        if (!PermissionUtil.checkSelfPermission(WebViewActivity.this,
                                "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            PermissionUtil.requestPermissions(WebViewActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                        }
                        Intent intentToPickPic = new Intent(Intent.ACTION_PICK, null);
                        intentToPickPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intentToPickPic, REQ_CODE_IMAGES);
                    }
                });
        mBottomPopupWindow.show();
    }

    private boolean hasCameraPermissions() {
        return PermissionUtil.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                && PermissionUtil.checkSelfPermission(this, "android.permission.CAMERA");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The gallery's storage-only request also lands here. Checking for CAMERA in the requested
        // list limits this to the camera request, which either starts the camera or cancels the
        // upload.
        if (Arrays.asList(permissions).contains("android.permission.CAMERA")) {
            if (hasCameraPermissions()) {
                startCamera();
            } else {
                cancelValueCallback();
            }
        }
    }

    /**
     * Creates the output file and wraps it in a FileProvider Uri, whose authority is the package
     * name plus ".thinkflyservice". The read grant and EXTRA_OUTPUT let the camera app write the
     * photo to that Uri.
     */
    private void startCamera() {
        File outputMediaFile = StorageUtil.getOutputMediaFile(StorageUtil.MEDIA_TYPE_IMAGE);
        assert outputMediaFile != null;
        imageUri = FileProvider.getUriForFile(WebViewActivity.this,
                getPackageName() + ".thinkflyservice", outputMediaFile);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("autofocus", true);
        intent.putExtra("fullScreen", false);
        intent.putExtra("showActionIcons", false);
        startActivityForResult(intent, REQ_CODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println(
                "requestCode : " +
                        requestCode +
                        "; " +
                        "resultCode : " +
                        resultCode +
                        "; " +
                        "data");
        // A cancel from either request answers the page with null. A result code that is neither
        // OK nor CANCELED matches no branch and leaves the callback pending.
        if (requestCode == REQ_CODE_CAMERA && resultCode == Activity.RESULT_CANCELED) {
            cancelValueCallback();
        } else if (requestCode == REQ_CODE_IMAGES && resultCode == Activity.RESULT_CANCELED) {
            cancelValueCallback();
        } else if (requestCode == REQ_CODE_CAMERA && resultCode == Activity.RESULT_OK
                || requestCode == REQ_CODE_IMAGES && resultCode == Activity.RESULT_OK) {
            // The legacy callback takes one Uri: imageUri for the camera, or the result intent's
            // data for the gallery. It gets null when no data came back.
            if (chooserType == CHOOSER_TYPE_LEGACY) {
                if (mUploadMsg != null) {
                    Uri uri = null;
                    if (requestCode == REQ_CODE_CAMERA) {
                        uri = imageUri;
                    } else if (data != null && resultCode == Activity.RESULT_OK) {
                        uri = data.getData();
                    }
                    mUploadMsg.onReceiveValue(uri);
                    // Clearing the field stops a later cancelValueCallback from answering the same
                    // request a second time.
                    mUploadMsg = null;
                }

            } else {
                if (mValueCallback != null) {
                    if (requestCode == REQ_CODE_CAMERA) {
                        mValueCallback.onReceiveValue(new Uri[]{imageUri});
                    } else {
                        // parseResult turns the picker's result code and intent into the Uri array
                        // that the page's callback expects.
                        mValueCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    }
                    mValueCallback = null;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first. The activity handles it only when there is no
        // earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.isCanGoBack()) {
            mWebView.toGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        if (mWebView != null) {
            mWebView.onWebViewResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onWebViewPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.onWebViewDestory();
        }
        super.onDestroy();
    }

    /**
     * Sends null to each callback that is set, which tells the page that no file was chosen.
     */
    private void cancelValueCallback() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
        }
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
        }
    }

    /**
     * Appends "&name=value" for every field declared on the entity's runtime class, including
     * private and static ones, in the order getDeclaredFields returns them. Values go through
     * String.valueOf and are UTF-8 URL-encoded, so a field userId=42 adds "&userId=42" and a null
     * value adds "&userId=null". Names are appended unencoded, and a field that cannot be read is
     * skipped.
     */
    private String editServicePath(String url, ServiceEntity entity) {
        Class cls = entity.getClass();
        Field[] fields = cls.getDeclaredFields();
        if (fields != null) {
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                field.setAccessible(true);
                try {
                    String name = field.getName();
                    Object value = field.get(entity);
                    System.out.println("name : " + name + ";value : " + value);
                    url += "&" + name + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8");
                } catch (IllegalAccessException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return url;
    }
}
