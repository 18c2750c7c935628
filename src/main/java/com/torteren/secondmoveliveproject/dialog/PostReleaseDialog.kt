/*
 * Builds a modal dialog for writing a post, attaching either one gallery image or one voice
 * recording, choosing a circle and toggling public visibility, then publishing it to the server.
 * On submit, text-only posts go straight to publishPost. Image or voice posts first initialize
 * UploadManager, then compress images with Luban, then upload, and UploadCallback calls
 * publishPost with the returned URL. imagePath and voicePath are shared state that the pick and
 * record handlers keep mutually exclusive by clearing each other. CircleViewModel loads the circle
 * list asynchronously into circleList, which the circle picker then reads.
 */
package com.torteren.secondmoveliveproject.dialog

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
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
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils
import com.cloud.storage.upload.image.ImageUploader.UploadManager
import com.permissions.request.PermissionRequester
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import org.json.JSONException
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

class PostReleaseDialog(act: BaseActivityNew) {
    private lateinit var activity: BaseActivityNew
    lateinit var circleViewModel: CircleViewModel
    lateinit var audioViewModel: DestinyPoolViewModel
    /**
     * Published as state "1" when true and "0" when false; init sets it to true before the icon
     * check, so a new dialog starts in the synced state.
     */
    private var isPublic: Boolean = false
    lateinit var binding: ReleaseBinding
    /**
     * Stays null until the user picks a circle; while null, publishPost sends no "lon" parameter.
     */
    private var selectedCircle: CircleBean? = null
    /**
     * An empty string means "no attachment"; every branch tests it with TextUtils.isEmpty rather
     * than lateinit state, which is why init assigns it before any click can run.
     */
    lateinit var imagePath: String
    lateinit var voicePath: String
    /**
     * Runs after the server answers with code 0, just before the dialog is dismissed.
     */
    var onReleaseSuccessListener: OnReleaseSuccessListener? = null
    /**
     * Shared by reference with CircleSelectDialog, so entries added after the picker opens are
     * still in the same list object.
     */
    private val circleList: ArrayList<CircleBean> = ArrayList()
    lateinit var dialog: Dialog
    fun interface OnReleaseSuccessListener {
        fun onReleaseSuccess()
    }

    init {
        activity = act
        isPublic = true
        binding = ReleaseBinding.inflate(activity.layoutInflater)
        dialog = DialogHelper.createDialog(binding.root)
        binding.apply {
            dialog.setCancelable(false)
            ivImage.setOnClickListener { this@PostReleaseDialog.onPickImageClick(it)}
            ivRecord.setOnClickListener{ this@PostReleaseDialog.onRecordPermissionClick(it)}
            tvSave.setOnClickListener{this@PostReleaseDialog.onSubmitClick(it)}
            etContent.addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // Counts the text with leading and trailing characters at or below space
                    // removed, so "  hi " shows "2/100" and the toast fires only when the trimmed
                    // length is exactly 100.
                    var content = s.toString().trim { it <= ' ' };
                    if (content.isNotEmpty()){
                        if(content.length==100){
                            ToastUtils.showToast("")
                        }
                    }
                    tvCount.text = content.length.toString() + "/100"
                }
            })
            // isPublic was already set to true above, so this shows the synced icon;
            // onTogglePublicClick keeps the icon and the flag in step afterwards.
            if (isPublic){
                ivSync.setImageResource(R.drawable.ic_sm_release_sync)
            }
            llSync.setOnClickListener { this@PostReleaseDialog.onTogglePublicClick(it)}
            llCircle.setOnClickListener { this@PostReleaseDialog.onCircleClick(it)}
        }

        imagePath = ""
        voicePath = ""
        // The MP3 recorder gets the application context here, before any VoiceRecordFragment can
        // be opened from ivRecord.
        com.czt.mp3recorder.MP3Recorder.init(BaseAppLication.getInstance())

        circleViewModel = CircleViewModel()
        audioViewModel = DestinyPoolViewModel()
        // A status of 200 from this stream re-runs the same attachment branching as a submit
        // click; any other status only hides the loading indicator.
        audioViewModel.statusData.observeForever { status -> this.onStatusResult(status) }
        circleViewModel.circleListData.observe(activity) { data ->
            this.onCircleListLoaded(
                data
            )
        }
        // The result arrives through the observer above and is tied to the activity's lifecycle.
        circleViewModel.loadCircleList()
    }

    private fun onRecordPermissionClick(view: View) {
        // Only a granted result opens the recorder; a denial leaves the dialog unchanged.
        PermissionRequester(activity).request(Manifest.permission.RECORD_AUDIO)
            .subscribe { granted -> this.onRecordPermissionResult(granted) }
    }

    private fun onSubmitClick(view: View) {
        if (LoginChecker.check()) {
            // The raw, untrimmed text is checked here, so input made only of spaces passes this
            // test even though the counter shows 0.
            val content = binding.etContent.text.toString()
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast("请填写发布内容")
                return
            }
            // Image is tested before voice, but the two paths are never both set, so at most one
            // branch applies; the loading indicator is hidden later by the upload or publish
            // callbacks.
            if (!TextUtils.isEmpty(imagePath)) {
                activity.showLoading("")
                uploadAndPublish()
            } else if (!TextUtils.isEmpty(voicePath)) {
                activity.showLoading("")
                uploadAndPublish()
            } else {
                publishTextOnly()
            }
        }

    }

    private fun onTogglePublicClick(view: View) {
        val currentState = isPublic
        if (currentState) {
            binding.ivSync.setImageResource(R.drawable.ic_sm_release_out_sync)
            isPublic = false
        } else {
            binding.ivSync.setImageResource(R.drawable.ic_sm_release_sync)
            isPublic = true
        }
    }

    fun onCircleClick(view: View) {
        // A new picker is created on each tap, and its listener is attached after show();
        // selection still works because that listener only runs on a later user tap.
        val selectedDialog = CircleSelectDialog(activity, circleList)
        val dialog = selectedDialog.dialog
        dialog.show()
        selectedDialog.setOnCircleSelectListener(object: CircleSelectAdapter.OnCircleSelectListener {
            override fun onCircleSelected(arg: CircleBean) {
                selectedCircle = arg
                binding.ivCircleCover.setVisibility(View.VISIBLE)
                binding.tvCircleName.setText(arg.minGroupName)
                val interactUrl = arg.groupHeads
                ImageLoader.loadImage(
                    interactUrl,
                    binding.ivCircleCover
                )
                selectedDialog.dialog.dismiss()
            }

        })
    }

    private fun onCircleListLoaded(data: WrapperBean<ArrayList<CircleBean>>) {
        if (data.code == 0) {
            // circleList is appended to, not replaced, so each non-empty emission adds its items;
            // the circle row becomes visible only when at least one circle exists.
            if (data.data!=null && data.data.isNotEmpty()){
                this@PostReleaseDialog.circleList.addAll(data.data)
                binding.llCircle.visibility=View.VISIBLE
            }
        } else {
            ToastUtils.showToast(data.msg ?: "")
        }
    }

    private fun onStatusResult(status: BaseObjectBean<*>) {
        if (status.getStatus() == 200) {
            if (!TextUtils.isEmpty(imagePath)) {
                activity.showLoading("")
                uploadAndPublish()
            } else if (!TextUtils.isEmpty(voicePath)) {
                activity.showLoading("")
                uploadAndPublish()
            } else {
                publishTextOnly()
            }
        } else {
            activity.hideLoading()
        }
    }

    private fun onRecordPermissionResult(granted: Boolean) {
        if (granted) {
            val voiceRecordFragment = VoiceRecordFragment.newInstance()
            voiceRecordFragment.show(activity.getSupportFragmentManager(), VoiceRecordFragment::class.java.getSimpleName())
            // A recording replaces any picked image: imagePath is cleared and the image preview
            // hidden, so a submit afterwards takes the voice branch.
            voiceRecordFragment.onCancelListener = VoiceRecordFragment.OnCancelListener { voiceRecordFragment.dismiss() }
            voiceRecordFragment.onRecordListener = VoiceRecordFragment.OnRecordListener { length, path ->
                println("-----> $path  $length")
                binding.tvVoiceDuration.setText(length.toString())
                voicePath = path
                binding.llVoice.visibility = View.VISIBLE
                imagePath = ""
                binding.ivImageUpload.visibility = View.GONE
            }
        }
    }

    private fun uploadAndPublish() {
        // Both upload kinds wait for UploadManager to initialize; if it fails, the loading shown
        // by the caller is hidden and nothing is published.
        UploadManager.initialize(object : InitCallBack() {
            override fun initSucess() {
                super.initSucess()
                if (!TextUtils.isEmpty(voicePath)) {
                    // Voice files are uploaded as they are, with isVoice true so the post goes out
                    // as type "2".
                    uploadImage(voicePath, true)
                } else if (!TextUtils.isEmpty(imagePath)) {
                    val path = imagePath
                    // Luban leaves files under 200 KB uncompressed; CompressCallback uploads
                    // either the compressed file or, on error, the original path.
                    Luban.with(activity)
                        .load(File(path))
                        .ignoreBy(200)
                        .setCompressListener(CompressCallback(this@PostReleaseDialog, path))
                        .launch()
                }
            }

            override fun initFail() {
                super.initFail()
                activity.hideLoading()
            }
        })
    }

    internal fun uploadImage(path: String, isVoice: Boolean) {
        // Voice and image files share the same "image/" key prefix; UploadCallback's isVoice flag
        // is what sets the post type.
        UploadManager.getInstance().upload("image/", path, UploadCallback(isVoice,this@PostReleaseDialog))
    }

    private fun publishTextOnly() {
        publishPost("0", "")
    }

    // type：0 纯文字，1 图片，2 语音
    fun publishPost(type: String, image: String) {
        // "image" is sent even for text posts, as an empty string, while "lon" carries the
        // selected circle's id only when one is chosen.
        val params = HttpParams()
        if (selectedCircle != null) {
            params.put("lon", (selectedCircle!!.id).toString())
        }
        params.put("message", binding.etContent.text.toString())
        params.put("image", image)
        params.put("type", type)
        params.put("state", if (isPublic) "1" else "0")
        EasyHttp.post(BaseNetWorkAllApi.APP_DESTINY_POOL_RELEASE)
            .params(params)
            .accessToken(true)
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                override fun onSuccess(s: String?) {
                    // The text-only path never showed a loading indicator, but it is hidden here
                    // in every case.
                    activity.hideLoading()
                    try {
                        val jsonObject = JSONObject(s)
                        // Only code 0 records register_enter as 3, notifies the listener and
                        // closes the dialog, and the server's msg is toasted whether or not the
                        // code is 0.
                        if (jsonObject.getInt("code") == 0) {
                            SharedPreferencesUtils.saveInt(
                                activity,
                                "register_enter",
                                3
                            )
                            if (onReleaseSuccessListener != null) {
                                onReleaseSuccessListener!!.onReleaseSuccess()
                            }
                            ToastUtils.showToast("")
                            dialog.dismiss()
                        }
                        ToastUtils.showToast(jsonObject.getString("msg"))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                override fun onError(e: ApiException) {
                    activity.hideLoading()
                    ToastUtils.showToast(e.message)
                }
            })
    }

    private fun onPickImageClick(view: View) {
        // The picker opens only when both storage and camera permissions are already granted.
        var done: Boolean
        // 检查存储和相机权限，已授权时打开图片选择
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                activity, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // On a missing permission this tap only shows the explanation dialog, and its confirm
            // button requests both permissions. Nothing here waits for the answer, so the gallery
            // opens on a later tap.
            val dialog = PermissionDialog(activity)
            dialog.setTitle("存储权限/相机权限使用说明")
                .setContent("理由：为了在使用软件的过程中对图片或视频进行保存/为了方便用户更换头像，发送动态，上传举报图片及聊天过程中发送图片使用")
            dialog.dialog.show()
            dialog.binding.tvConfirm.setOnClickListener { view -> this@PostReleaseDialog.onStoragePermissionClick(dialog, view) }
            done = false
        } else {
            done = true
        }
        if (done) {
            PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage()).setImageEngine(ImageSelector.MediaSelectConfig).setMaxSelectNum(1).forResult(
                object : OnResultCallbackListener<LocalMedia> {
                    override fun onCancel() {}

                    override fun onResult(result: ArrayList<LocalMedia>) {
                        // setMaxSelectNum(1) makes result hold one item. Picking an image clears
                        // any recorded voice, which keeps the two attachment paths exclusive.
                        imagePath = result[0].realPath
                        binding.ivImageUpload.visibility = View.VISIBLE
                        ImageLoader.loadImage(imagePath, binding.ivImageUpload)
                        voicePath = ""
                        binding.llVoice.visibility = View.GONE
                    }
                }
            )
        }
    }

    private fun onStoragePermissionClick(dialog: PermissionDialog, view: View) {
        dialog.dialog.dismiss()
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The request code 10 travels to the activity's permission result handling, not to this
        // class.
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), 10)
    }

    /**
     * The progress, success and failure callbacks for one upload. On success it publishes with the
     * returned URL, using type "2" for voice and "1" for images.
     */
    internal class UploadCallback(private val isVoice: Boolean,private val owner: PostReleaseDialog): UploadManager.UploadListener {
        override fun progress(progress: Int) {
            println("-----> $progress")
        }

        override fun success(url: String) {
            println("-----> $url")
            if (isVoice) {
                owner.publishPost("2", url)
            } else {
                owner.publishPost("1", url)
            }
        }

        override fun failure() {
            println("-----> failure")
            // On failure the loading indicator opened before the upload is hidden, and nothing is
            // published.
            owner.activity.hideLoading()
            ToastUtils.showToast("")
        }
    }

    /**
     * Remembers the original path so an upload can still happen if compression fails.
     */
    class CompressCallback(private val owner: PostReleaseDialog,private val path:String): OnCompressListener{
        override fun onSuccess(file: File) {
            // The logged size is file.length()/1024, so a file of 153600 bytes shows 150.
            Log.e("","压缩成功，压缩后图片位置:"+file.path+"压缩后图片大小:"+file.length()/1024+"")
            owner.uploadImage(file.absolutePath, false)
        }

        override fun onError(e: Throwable) {
            Log.e("","压缩失败,原图上传")
            owner.uploadImage(path,false)
        }

        override fun onStart() {
            Log.e("","")
        }

    }
}
