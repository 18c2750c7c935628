/*
 * Builds and runs a post-composition dialog: text entry, at most one attachment (a gallery image
 * or a recorded voice clip), an optional circle, and a public or private toggle. With an
 * attachment, saving goes through uploadMedia, which initializes UploadManager. Voice is then
 * uploaded directly, while an image is first compressed by Luban through CompressCallback.
 * UploadCallback finishes by calling submitPost with the file URL; without an attachment,
 * publishPlain posts at once. mediaPath and voicePath are shared with the listener classes, and
 * setting either attachment clears the other.
 */
package com.torteren.secondmoveliveproject.dialog

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cloud.storage.upload.image.ImageUploader.UploadManager
import com.czt.mp3recorder.MP3Recorder
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.permissions.request.PermissionRequester
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.CircleSelectAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.BaseObjectBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.ReleaseBinding
import com.torteren.secondmoveliveproject.dialog.circle.CircleSelectDialog
import com.torteren.secondmoveliveproject.fragment.VoiceRecordFragment
import com.torteren.secondmoveliveproject.utils.ImageLoader
import com.torteren.secondmoveliveproject.utils.ImageSelector
import com.torteren.secondmoveliveproject.utils.LoginChecker
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.upload.InitCallBack
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.viewmodel.DestinyPoolViewModel
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.tencent.RxRetrofitHttp.model.HttpParams
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import top.zibin.luban.Luban

class PublishDialog(act: BaseActivityNew) {

    /**
     * The circle chosen in CircleSelectDialog; when it is non-null, submitPost sends its id as the
     * lon parameter.
     */
    private var selectedCircle: CircleBean? = null
    val activity = act
    val binding = ReleaseBinding.inflate(activity.layoutInflater)
    /**
     * Dialog built around the inflated layout; submitPost dismisses it only after the server
     * answers with code 0.
     */
    var dialog: Dialog = DialogHelper.createDialog(binding.root)
    /**
     * Local path of the picked image, where empty means no image. PictureResultListener writes it,
     * and onVoiceRecorded clears it.
     */
    var mediaPath:String =""

    //公开 or 不公开
    private var isPublic = true
    /**
     * Path of the recorded voice clip, where empty means none. uploadMedia checks it before
     * mediaPath, and picking an image clears it.
     */
    var voicePath =""
    /**
     * Circles shown in the picker, filled by onCircleListLoaded; the same list instance is handed
     * to CircleSelectDialog.
     */
    private val circleList = arrayListOf<CircleBean>()

    lateinit var circleViewModel: CircleViewModel
    lateinit var helperViewModel: DestinyPoolViewModel

    init{
        // isPublic starts true, so this sets the icon to match the initial state; onToggleClick
        // swaps it afterwards.
        if (isPublic) binding.ivSync.setImageResource(R.drawable.ic_sm_release_sync)

        MP3Recorder.init(BaseAppLication.getInstance())

        circleViewModel = CircleViewModel()
        helperViewModel = DestinyPoolViewModel()

        // observeForever is not tied to the activity lifecycle, unlike the circle-list observer on
        // the next line.
        helperViewModel.releaseResult.observeForever {  onStatusResult(it)  }
        circleViewModel.circleListData.observe(activity) { onCircleListLoaded(it) }
        // Starts the circle request; the circle row is shown only once onCircleListLoaded receives
        // a non-empty list.
        circleViewModel.loadCircleList()

        binding.ivImage.setOnClickListener { onImageClick(it) }

        binding.ivRecord.setOnClickListener { onRecordClick(it) }

        binding.tvSave.setOnClickListener { onSaveClick(it) }

        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable) {
                val input: String = s.toString()
                // Trims characters at or below a space from both ends, so the counter counts only
                // the inner text; for example, "  hi " shows 2/100.
                val text = input.trim { it <= ' ' }
                if(text.isNotEmpty()){
                    if (text.length == 100) {
                        ToastUtils.show("")
                    }
                }
                binding.tvCount.text = text.length.toString() + "/100"
            }
        })

        binding.llSync.setOnClickListener { onToggleClick(it) }

        binding.llCircle.setOnClickListener { onCircleClick(it) }
    }



    /**
     * Requests RECORD_AUDIO and shows VoiceRecordFragment only when it is granted. The fragment's
     * cancel listener dismisses it, and its record listener passes the duration and file path to
     * onVoiceRecorded.
     */
    private fun onRecordClick(view: View?) {
        PermissionRequester(activity).request(Manifest.permission.RECORD_AUDIO).subscribe{
            if (it){
                val fragment = VoiceRecordFragment.newInstance()
                fragment.show(activity.supportFragmentManager, VoiceRecordFragment::class.java.getSimpleName())

                fragment.onCancelListener = VoiceRecordFragment.OnCancelListener { dismissFragment(fragment) }

                fragment.onRecordListener = VoiceRecordFragment.OnRecordListener { seconds, path -> onVoiceRecorded(seconds,path) }
            }
        }
    }

    /**
     * Does nothing unless LoginChecker.check passes. Empty text is rejected with a toast before
     * any upload starts. An image or voice path shows loading and goes through uploadMedia; with
     * neither, the post is sent as plain text.
     */
    private fun onSaveClick(it: View?) {
        if (LoginChecker.check()){
            if (TextUtils.isEmpty(binding.etContent.text.toString())) {
                ToastUtils.show("\u8bf7\u586b\u5199\u53d1\u5e03\u5185\u5bb9")
                return
            }
            if(!TextUtils.isEmpty(mediaPath)){
                activity.showLoading("")
                uploadMedia()
                return
            }
            // Both branches call the same uploadMedia, which decides between voice and image on
            // its own.
            if(!TextUtils.isEmpty(voicePath)){
                activity.showLoading("")
                uploadMedia()
                return
            }
            publishPlain()
        }
    }

    /**
     * Flips isPublic and its icon together; submitPost sends state "1" for public and "0"
     * otherwise.
     */
    private fun onToggleClick(it: View?) {
        if (isPublic){
            binding.ivSync.setImageResource(R.drawable.ic_sm_release_out_sync)
            isPublic = false
        }else{
            binding.ivSync.setImageResource(R.drawable.ic_sm_release_sync)
            isPublic = true
        }
    }

    /**
     * Opens the circle picker over circleList. A selection stores the circle, shows its cover and
     * name, and closes the picker; it stays in place until another circle is chosen.
     */
    private fun onCircleClick(view: View?) {
        val circleDialog = CircleSelectDialog(
            activity, circleList
        )
        circleDialog.dialog.show()
        circleDialog.setOnCircleSelectListener(object : CircleSelectAdapter.OnCircleSelectListener{
            override fun onCircleSelected(circleBean: CircleBean) {
                selectedCircle = circleBean
                binding.ivCircleCover.visibility = View.VISIBLE
                binding.tvCircleName.text = circleBean.minGroupName
                ImageLoader.loadImage(circleBean.groupHeads, binding.ivCircleCover)
                circleDialog.dialog.dismiss()
            }
        })
    }



    /**
     * Opens a one-image gallery only when the storage-write and camera permissions are both
     * already granted. If either is missing, an explanation dialog appears instead, and its
     * confirm button requests both permissions; the gallery is not opened during that call.
     */
    private fun onImageClick(view: View?) {
        // 检查存储+拍照权限
        var hasPermission = false
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // 被拒绝则申请
            // 申请权限
            val permissionDialog = PermissionDialog(activity)
            permissionDialog.setTitle("\u5b58\u50a8\u6743\u9650/\u76f8\u673a\u6743\u9650\u4f7f\u7528\u8bf4\u660e")
                .setContent("\u7406\u7531\uff1a\u4e3a\u4e86\u5728\u4f7f\u7528\u8f6f\u4ef6\u7684\u8fc7\u7a0b\u4e2d\u5bf9\u56fe\u7247\u6216\u89c6\u9891\u8fdb\u884c\u4fdd\u5b58/\u4e3a\u4e86\u65b9\u4fbf\u7528\u6237\u66f4\u6362\u5934\u50cf\uff0c\u53d1\u9001\u52a8\u6001\uff0c\u4e0a\u4f20\u4e3e\u62a5\u56fe\u7247\u53ca\u804a\u5929\u8fc7\u7a0b\u4e2d\u53d1\u9001\u56fe\u7247\u4f7f\u7528")
            permissionDialog.dialog.show()
            permissionDialog.binding.tvConfirm.setOnClickListener {
                onStoragePermissionConfirm(permissionDialog, view)
            }
            hasPermission = false
        } else {
            hasPermission = true
        }
        if (hasPermission) {
            // The result goes to PictureResultListener, which sets mediaPath and clears any voice
            // clip.
            PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageSelector.MediaSelectConfig)
                .setMaxSelectNum(1)
                .forResult(PictureResultListener(this))
        }
    }

    private fun dismissFragment(fragment: VoiceRecordFragment) {
        fragment.dismiss()
    }

    /**
     * Stores the recording and shows its length in seconds, then clears the image so the post
     * carries only the voice clip.
     */
    private fun onVoiceRecorded(seconds: Int, path: String) {
        println("-----> $path  $seconds")
        binding.tvVoiceDuration.text = seconds.toString()
        voicePath = path
        binding.llVoice.visibility = View.VISIBLE
        mediaPath = ""
        binding.ivImageUpload.visibility = View.GONE
    }


    /**
     * Closes the explanation dialog and requests storage and camera together with request code 10,
     * which reaches the host activity's permission-result callback.
     */
    private fun onStoragePermissionConfirm(
        permissionDialog: PermissionDialog,
        view: View?
    ) {
        permissionDialog.dialog.dismiss()
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ActivityCompat.requestPermissions(activity,
             arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
            10
        )
    }


    /**
     * Handles releaseResult. Status 200 starts the same upload-or-plain path as onSaveClick, but
     * without the login and empty-text checks; any other status only hides loading. A null value
     * throws at the !! assertion.
     */
    private fun onStatusResult(it: BaseObjectBean<*>?) {
        when(it!!.status){
            200 -> {
                if (!TextUtils.isEmpty(mediaPath)){
                    activity.showLoading("")
                    uploadMedia()
                    return
                }

                if (!TextUtils.isEmpty(voicePath)){
                    activity.showLoading("")
                    uploadMedia()
                    return
                }

                publishPlain()
            }
            else ->{
                activity.hideLoading()
            }
        }
    }

    /**
     * Code 0 with a non-empty list appends the circles and reveals the circle row. Code 0 with
     * null or empty data changes nothing. Any other code shows msg, or an empty toast when msg is
     * null.
     */
    private fun onCircleListLoaded(circleBeanWrapperBean: WrapperBean<ArrayList<CircleBean>>) {
        when (circleBeanWrapperBean.code) {
            0 -> {
                circleBeanWrapperBean.data?.let {
                    if (it.isNotEmpty()){
                        circleList.addAll(circleBeanWrapperBean.data)
                        binding.llCircle.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                ToastUtils.show(circleBeanWrapperBean.msg ?: "")
            }
        }
    }



    /**
     * Initializes UploadManager on each call and uploads only inside initSucess. Voice wins when
     * both paths are set and is uploaded with release true; otherwise the image is compressed
     * first. A failed init hides loading, and nothing is posted.
     */
    private fun uploadMedia() {
        val manager = UploadManager.getInstance()
        manager.init(object : InitCallBack() {
            override fun initSucess() {
                super.initSucess()
                if (!TextUtils.isEmpty(voicePath)){
                    uploadFile(voicePath,true)
                }else if (!TextUtils.isEmpty(mediaPath)){

                    val path = mediaPath
                    // Luban leaves files under the 200 KB ignoreBy threshold uncompressed. The
                    // original path is captured so CompressCallback can fall back to it on error.
                    Luban.with(activity).load(File(path)).ignoreBy(200)
                        .setCompressListener(CompressCallback(this@PublishDialog,path))
                        .launch()
                }
            }
            override fun initFail() {
                super.initFail()
                activity.hideLoading()
            }
        })
    }

    /**
     * Posts text only, with type "0" and an empty image value.
     */
    private fun publishPlain() {
        submitPost("0","")
    }


    /**
     * Uploads both images and voice under the "image/" prefix; release is passed to UploadCallback
     * to choose the post type.
     */
    fun uploadFile(path: String, release: Boolean) {
        val manager = UploadManager.getInstance()
        manager.upload("image/", path, UploadCallback(release,this))
    }

    /**
     * Sends the post. Callers set type to "0" for plain, "1" for image or "2" for voice, and image
     * holds the uploaded URL or is empty. Loading is hidden on both error and success.
     */
    fun submitPost(type:String, image:String) {
        val params = HttpParams()
        // lon is added only when a circle has been selected.
        selectedCircle?.let {
            params.put("lon",it.id.toString())
        }
        params.put("message",binding.etContent.text.toString())
        params.put("image",image)
        params.put("type",type)
        params.put("state",if (isPublic)"1"else"0")
        EasyHttp.post(BaseNetWorkAllApi.APP_DESTINY_POOL_RELEASE)
            .params(params).accessToken(true).timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    activity.hideLoading()
                    ToastUtils.show(e.message)
                }

                override fun onSuccess(o: String) {
                    val json = o

                    activity.hideLoading()
                    try {
                        val jsonObject = JSONObject(json)
                        // Only code 0 dismisses the dialog. The server msg is shown for any parsed
                        // response, and a body that is not JSON or lacks code or msg is only
                        // logged.
                        if (jsonObject.getInt("code") == 0) {
                            ToastUtils.show("")
                            dialog.dismiss()
                        }
                        ToastUtils.show(jsonObject.getString("msg"))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            })
    }

}
