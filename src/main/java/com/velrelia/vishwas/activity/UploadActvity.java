/*
 * Lets the user record or pick a video, prepares it, and sends it with a site name and remark
 * through a VideoUploadRequest. A pick arrives in onActivityResult. That method resolves a file
 * path and clears the previous file. For large, high-resolution videos it starts
 * VideoCompressorBG, and then it starts Base64Converter. The fields mCompressedVideoPath and
 * mBase64File carry the result to the submit button, which checks the agreement box, the file size
 * and the encoded data before running the request. The request's listener drives a simulated
 * progress bar and reports the result in a shared alert dialog, while storage permission is
 * checked each time the activity starts.
 */
package com.velrelia.vishwas.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.storage.UserPreferences;
import com.velrelia.vishwas.utility.Dialogs;
import com.velrelia.vishwas.utility.PathUtils;
import com.velrelia.vishwas.web.api.VideoUploadRequest;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import org.json.JSONException;

public class UploadActvity extends AppCompatActivity implements View.OnClickListener {

    Button vUpload, vSubmit;
    EditText vSiteName, vRemark;
    String mVideoFilePath;
    String SiteName, Remark;
    /**
     * Path of the file to encode and send: the compressed copy, or the picked file itself when no
     * compression ran or compression returned no path. It is reset to null on each pick, and
     * submit treats null or empty as nothing selected.
     */
    String mCompressedVideoPath = null;
    /**
     * Base64 text of the file at mCompressedVideoPath. Base64Converter fills it on a worker thread
     * and the submit handler reads it; it stays null until encoding succeeds.
     */
    StringBuffer mBase64File = null;
    TextView mTVSelectedFile;
    private UserPreferences mUserPreferences;

    private static final int GET_VIDEO_INTENT_REQUEST_CODE = 0;
    /**
     * Sizes compare against getFileSize, which yields whole kilobytes of 1024 bytes, so 10240 is
     * 10 MiB and 7168 is 7 MiB.
     */
    private static final float MAX_FILE_SIZE_ALLOWED = 10240; //Value in kb
    private static final float MIN_FILE_SIZE_FOR_COMPRESSION = 7168; //Value in kb
    private static final String LOG_TAG = "MyAppLog";
    private static final int STORAGE_PERMISSION_REQUEST = 0;
    boolean mStoragePermissionGranted = false;

    /**
     * Passed to showAlert as alertType to mark a permission dialog; other callers pass
     * DialogInterface.BUTTON_POSITIVE, which is -1, so the two never collide.
     */
    private static final int NEED_PERMISSION_DIALOG = 0;
    CheckBox mCBXAgreement;
    private ProgressDialog mProgressDialog;


    private VideoUploadRequest uploadRequest;
    private AlertDialog mAlertDialog;
    private static final long MAX_FAKE_LOADING_TIME = 180;
    CountDownTimer mCTFakeProgress;
    /**
     * Percent shown in the upload dialog while the request runs, stepped by the timer started in
     * the listener's onStart.
     */
    float mFakeProgress = 0;
    //User data
    String mUserId;
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_MOBILE_NUMBER = "KEY_MOBILE_NUMBER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_file);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Upload Video");
        mUserPreferences = UserPreferences.getInstance(this);
        mUserId = mUserPreferences.getUserId();
        vUpload = (Button) findViewById(R.id.btn_upload);
        vSubmit = (Button) findViewById(R.id.btn_submit);
        vSiteName = (EditText) findViewById(R.id.edt_site);
        vRemark = (EditText) findViewById(R.id.edt_remark);
        mTVSelectedFile = (TextView) findViewById(R.id.text_selected_file);
        mTVSelectedFile.setVisibility(View.GONE);
        mCBXAgreement = (CheckBox) findViewById(R.id.cbx_upload_video_agreement);
        vUpload.setOnClickListener(this);
        vSubmit.setOnClickListener(this);
        // A horizontal determinate bar so the timer's values are visible; it can't be cancelled,
        // so it stays until onSuccess or onError dismisses it.
        mProgressDialog = Dialogs.getProgressDialog(this);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMessage(getString(R.string.uploading_message));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);

        mAlertDialog = Dialogs.getAlertDialog(this);
        // Created once and reused by every submit; setParameters is called before each execute so
        // the request carries the current form values and file.
        uploadRequest = new VideoUploadRequest(this, new ResponseListener() {
            @Override
            public void onStart() {
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
                mFakeProgress = 0;
                Log.e(LOG_TAG, "----------Countdown Started---------");
                // Ticks every 3000 ms for up to 180000 ms. The check runs before the add, so
                // values run 3, 6, ... 51, and the tick that sees 51 cancels the timer yet still
                // sets 54.
                mCTFakeProgress = new CountDownTimer(MAX_FAKE_LOADING_TIME * 1000, 3000) {
                    @Override
                    public void onTick(long l) {
                        if (mFakeProgress >= 50) {
                            mCTFakeProgress.cancel();
                        }
                        mFakeProgress += 3;
                        mProgressDialog.setProgress((int) mFakeProgress);
                        Log.e(LOG_TAG, "-------Progress=" + mFakeProgress);
                    }

                    @Override
                    public void onFinish() {
                        Log.e(LOG_TAG, "----------Countdown finished----------");
                    }
                }.start();
            }

            @Override
            public void onSuccess(Object object) {
                // mCTFakeProgress is assigned only in onStart, so it is null if no start was
                // reported; cancelling stops the bar from changing once the dialog is gone.
                if (mCTFakeProgress != null) {
                    mCTFakeProgress.cancel();
                }
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mAlertDialog.setMessage("Success");
                mAlertDialog.show();
                // The button exists only after the dialog is shown, so the listener is attached
                // after show(). Setting it on the button replaces the dialog's own click handling,
                // so Okay opens HomeActivity.
                mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(UploadActvity.this, HomeActivity.class);
                                // If HomeActivity is already in the task, the activities above it,
                                // this one included, are closed and that instance is reused
                                // instead of a new copy being stacked.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        });
            }

            @Override
            public void onError(String errorString) {
                if (mCTFakeProgress != null) {
                    mCTFakeProgress.cancel();
                }
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Prefixing an empty string makes a null message show as the text null instead of
                // passing null to setMessage.
                mAlertDialog.setMessage("" + errorString);
                mAlertDialog.show();
            }
        });
    }

    @Override
    protected void onStart() {
        // Runs on every start, so returning from Settings or another app checks the storage
        // permission again.
        checkForPermissions();

        super.onStart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Checks run in order: agreement, a selected file, its size, then the encoded
                // data. The first failure shows an alert and nothing is sent.
                if (mCBXAgreement.isChecked()) {

                    SiteName = vSiteName.getText().toString();
                    Remark = vRemark.getText().toString();
                    if ((mCompressedVideoPath != null) && (mCompressedVideoPath.length() > 0)) {
                        // A file of 10485760 + 1023 bytes divides to 10240 KB and passes, while
                        // 10485760 + 1024 bytes gives 10241 and is refused.
                        if (getFileSize(mCompressedVideoPath) > MAX_FILE_SIZE_ALLOWED) {
                            showAlert(this, "Attention!", "File size exceeded max allowed size. Please select different video", DialogInterface.BUTTON_POSITIVE);
                            return;
                        } else if (this.mBase64File != null
                                && this.mBase64File.length() > 0) {

                            Log.d(LOG_TAG, "Base 64 Size="+mBase64File.length()+"file Data= "+mBase64File);
                            try {
                                // Takes the text after the last dot, so /storage/clip.mp4 gives
                                // mp4; the extension of the file actually sent is used, which may
                                // be the compressed copy.
                                String mFileExt = mCompressedVideoPath.substring(mCompressedVideoPath.lastIndexOf(".") + 1);
                                if(mFileExt == null){
                                     mFileExt = "mp4";
                                }
                                uploadRequest.setParameters(mUserId, SiteName, Remark, mFileExt, mBase64File.toString());
                                // From here the listener's onStart, onSuccess and onError set up
                                // in onCreate handle the dialogs.
                                uploadRequest.execute();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            showAlert(this, "Error", "Video corrupted. Please select another file", DialogInterface.BUTTON_POSITIVE);
                            return;
                        }
                    } else {
                        showAlert(this, "Attention!", "Please select a file before submitting.", DialogInterface.BUTTON_POSITIVE);
                        return;
                    }
                } else {
                    showAlert(this, "Attention!", "Please accept the agreement before uploading the video", DialogInterface.BUTTON_POSITIVE);
                }
                break;

            case R.id.btn_upload:
                // The capture intent is the chooser's main target, so camera apps and the content
                // picker appear in one list, and both results return under
                // GET_VIDEO_INTENT_REQUEST_CODE.
                Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                Intent videoPickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                videoPickIntent.setType("video/*");
                Intent chooserIntent = Intent.createChooser(videoCaptureIntent, "Capture Video Or Select Video");
                // The file picker is listed ahead of the recording targets
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{videoPickIntent});
                startActivityForResult(chooserIntent, GET_VIDEO_INTENT_REQUEST_CODE);
                break;
        }
    }

    /**
     * Compresses the picked file into the app's external Downloads folder on a worker thread. A
     * null result falls back to the original path. An exception leaves mCompressedVideoPath null,
     * which makes Base64Converter report a failure.
     */
    private class VideoCompressorBG extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog vCompressingDialog;
        Context vContext;

        VideoCompressorBG(Context context) {
            this.vContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the main thread before the work starts and dismissed in onPostExecute.
            vCompressingDialog = Dialogs.getProgressDialog(vContext);
            vCompressingDialog.setMessage("Compressing...");
            vCompressingDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Log.e(LOG_TAG, "Selected File Uri=" + Uri.fromFile(new File(mVideoFilePath)).toString());
                Log.e(LOG_TAG, "Destination Uri=" + Uri.fromFile(vContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).toString());
                // Returns the output path when done, or null, which is handled below.
                String compressedPath = SiliCompressor.with(vContext)
                        .compressVideo(mVideoFilePath, vContext.getExternalFilesDir(
                                Environment.DIRECTORY_DOWNLOADS).getPath());
                Log.e(LOG_TAG, "Compressed FIle Path=" + compressedPath);
                // A null path keeps the original file as the one to send, so a video over the
                // limit is still refused at submit.
                if(compressedPath ==  null) {
                    mCompressedVideoPath = mVideoFilePath;
                    return false;
                } else {
                    mCompressedVideoPath = compressedPath;
                    return true;
                }

            } catch (URISyntaxException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            vCompressingDialog.dismiss();
            // Only a new compressed file changes the shown name; on fallback the name set at pick
            // time already matches.
            if (result) {
                setSelectedVideoName(mCompressedVideoPath);
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks write access to external storage. On Android 6 and above it either explains first,
     * through a NEED_PERMISSION_DIALOG alert whose Okay requests access, or requests at once.
     * Below that, permissions are granted at install, so the user is pointed to Settings.
     */
    private void checkForPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Show an explanation to the user *asynchronously* -- don't block
                    // this thread waiting for the user's response! After the user
                    // sees the explanation, try again to request the permission.
                    showAlert(this, "Attention!", "Storage permissions are required to capture and compress videos", NEED_PERMISSION_DIALOG);

                } else {
                    // No explanation needed, we can request the permission.
                    requestStoragePermissions();
                }
            } else {
                showAlert(this, "Attention", "You have not granted Storage permissions. Please go to Settings->Apps " +
                        "and grant storage permissions", DialogInterface.BUTTON_POSITIVE);
            }

        } else {
            Log.d(LOG_TAG, "Permissions granted");
            mStoragePermissionGranted = true;

        }
    }

    /**
     * Run-time requests exist only from API 23; the answer arrives in onRequestPermissionsResult
     * under STORAGE_PERMISSION_REQUEST.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_REQUEST);
        }
    }

    /**
     * Shows a non-cancellable alert with Okay and Cancel. For NEED_PERMISSION_DIALOG, Okay asks
     * for the permission again and Cancel opens another Failure alert of the same type, so the
     * request keeps being offered. For any other type both buttons just close the dialog.
     */
    private void showAlert(final Context context, String title, String message, final int alertType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message).setCancelable(false);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (alertType == NEED_PERMISSION_DIALOG) {
                    dialogInterface.dismiss();
                    requestStoragePermissions();
                }

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (alertType == NEED_PERMISSION_DIALOG) {
                    dialogInterface.dismiss();

                    showAlert(context, "Failure!", "This Feature Will Not Work Without Storage Permissions", NEED_PERMISSION_DIALOG);
                }
            }
        });
        builder.create().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture changes nothing, so the previous selection and its encoded
        // data stay.
        if (resultCode == RESULT_OK) {

            Log.d(LOG_TAG, "Got result" + data);
            if (requestCode == GET_VIDEO_INTENT_REQUEST_CODE) {
                mTVSelectedFile.setVisibility(View.VISIBLE);
                // PathUtils turns the returned Uri into a file path; null stops the flow with an
                // error alert.
                mVideoFilePath = PathUtils.getPath(this, data.getData());
                // The video prepared before is dropped, so submit can't send it in place of this
                // pick.
                mCompressedVideoPath = null;
                mBase64File = null;
                if (mVideoFilePath == null) {
                    showAlert(this, "Error", "Failure in getting video. Please try again", DialogInterface.BUTTON_POSITIVE);
                    mTVSelectedFile.setText("Error in getting video");
                } else {
                    setSelectedVideoName(mVideoFilePath);

                    // Compression runs only when both tests hold: at least 7168 KB, and a
                    // resolution that isVideoResolutionGood accepts.
                    if (getFileSize(mVideoFilePath) >= MIN_FILE_SIZE_FOR_COMPRESSION && isVideoResolutionGood(mVideoFilePath)) {
                        compressVideo(this);
                    } else {
                        Log.e(LOG_TAG, "No compression needed");
                        mCompressedVideoPath = mVideoFilePath;
                    }
                    // AsyncTask.execute runs tasks one at a time in the order started, so encoding
                    // reads mCompressedVideoPath only after compression has finished.
                    Base64Converter mBase64Converter = new Base64Converter(this);
                    mBase64Converter.execute();
                }
            }
        } else {
            Log.d(LOG_TAG, "Result Cancelled");
        }
    }

    private boolean isVideoResolutionGood(String sourcePath) {
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(sourcePath);
        // extractMetadata returns null when a key is missing, and Integer.valueOf then throws
        // NumberFormatException.
        Integer videoWidth = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        Integer videoHeight = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        Log.e(LOG_TAG, "Video Width=" + videoWidth + ":::Height=" + videoHeight);
        try {
            metaRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 230400 equals 640x360. For example, 1280x720 gives 921600 and passes, while 480x320
        // gives 153600 and fails.
        if (videoWidth * videoHeight >= 230400) {
            return true;
        }

        return false;
    }

    private void compressVideo(Context context) {
        if (mVideoFilePath != null) {
            Log.d(LOG_TAG, "Before Compression");

            // Runs the compression task on the given context; the alert branch below covers a call
            // made with no path.
            VideoCompressorBG mVideoCompressorBG = new VideoCompressorBG(context);
            mVideoCompressorBG.execute();

        } else {
            Log.d(LOG_TAG, "Compress Video file path null");
            showAlert(context, "Failure", "No Video Selected", DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    mStoragePermissionGranted = true;

                } else {

                    // A denial or an empty result shows the permission Failure alert, whose Okay
                    // asks again.
                    showAlert(this, "Failure!", "This Feature Will Not Work Without Storage Permissions", NEED_PERMISSION_DIALOG);
                }
                return;
            }

        }
    }

    private float getFileSize(String filePath) {
        File mCompressedFile = new File(filePath);
        // Long division happens before conversion to float, so the size is truncated to whole
        // kilobytes: 1536 bytes gives 1.0, and files under 1024 bytes give 0.
        float fileSize = mCompressedFile.length() / 1024;
        Log.e(LOG_TAG, "File size of " + filePath + "=" + fileSize);
        return fileSize;
    }

    private void setSelectedVideoName(String filePath) {
        mTVSelectedFile.setVisibility(View.VISIBLE);
        // The substring keeps the leading slash, so /storage/videos/a.mp4 shows as File:/a.mp4.
        String mFileName = filePath.substring(filePath.lastIndexOf("/"));
        mTVSelectedFile.setText("File:" + mFileName);
    }

    /**
     * Encodes the whole chosen file into mBase64File in memory. Submit sends this data; a failed
     * run leaves it empty, as each pick clears it. A file over the size limit is not encoded:
     * submit refuses it by its size before it looks at the data.
     */
    private class Base64Converter extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog vProgressDialog;
        Context vContext;

        Base64Converter(Context context) {
            this.vContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate, non-cancellable dialog that stays until onPostExecute.
            vProgressDialog = ProgressDialog.show(vContext, "Loading...", "Please wait", true, false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (mCompressedVideoPath != null) {
                if (getFileSize(mCompressedVideoPath) > MAX_FILE_SIZE_ALLOWED) {
                    return true;
                }
                File mSourceFile = new File(mCompressedVideoPath);
                StringBuffer mStringBuffer = null;
                // Try-with-resources closes the file stream whether encoding succeeds or throws.
                try (InputStream mInputStream = new FileInputStream(mSourceFile.getPath())) {
                    byte[] buffer = new byte[8192];

                    ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();

                    // Base64.DEFAULT wraps lines, so the text contains newlines. Output grows by
                    // about four thirds, so a 10 MiB file becomes roughly 14 million characters
                    // held in memory.
                    Base64OutputStream b64os = new Base64OutputStream(mByteArrayOutputStream, Base64.DEFAULT);
                    int c;
                    while ((c = mInputStream.read(buffer)) != -1) {
                        b64os.write(buffer, 0, c);
                    }
                    // close() writes the final partial group and its padding; reading the byte
                    // stream before this would lose the tail.
                    b64os.close();
                    // append(Object) takes the byte stream's toString, which decodes with the
                    // default charset. Base64 output is ASCII, so the text is kept as is.
                    mStringBuffer = new StringBuffer().append(mByteArrayOutputStream);
                    // Assigned only after the whole file is encoded, so submit never sees partial
                    // data.
                    mBase64File = mStringBuffer;
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            vProgressDialog.dismiss();
            // False comes from a null path or an exception while reading or encoding; the oversize
            // case returned true, so it shows nothing here.
            if (!result) {
                showAlert(vContext, "Error", "Failure in converting video", DialogInterface.BUTTON_POSITIVE);

            }
        }

    }
}
