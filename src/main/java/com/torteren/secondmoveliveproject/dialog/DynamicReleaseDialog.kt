/*
 * Builds a bottom-style dialog for posting a text entry with up to three images, then sends it to
 * the server. Picked images live in selectList, which always ends with an empty LocalMedia that
 * the grid draws as the add tile. Submitting runs a chain of callbacks: uploader init, then Luban
 * compression of each image, then one upload per compressed file, then publish(). The counters
 * imageCount, uploadedCount and uploadFailed, along with compressedPaths and uploadedUrls, are
 * shared state across that chain, and submit resets them before each run.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.cloud.storage.upload.image.ImageUploader
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseActivity
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter
import com.torteren.secondmoveliveproject.base.BaseViewHolder
import com.torteren.secondmoveliveproject.bean.RemindDynamicBean
import com.torteren.secondmoveliveproject.databinding.DialogDynamicReleaseBinding
import com.torteren.secondmoveliveproject.lookimage.PreviewBuilder
import com.torteren.secondmoveliveproject.lookimage.bean.ImageViewInfo
import com.torteren.secondmoveliveproject.utils.DateUtils
import com.torteren.secondmoveliveproject.utils.ImageLoader2
import com.torteren.secondmoveliveproject.utils.ImageSelector
import com.torteren.secondmoveliveproject.utils.SpUtils
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.upload.InitCallBack
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.tencent.RxRetrofitHttp.model.HttpParams
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class DynamicReleaseDialog(val activity: BaseActivity) {
    /**
     * Real images first, then exactly one trailing placeholder; every index check below relies on
     * the placeholder being the last element.
     */
    var selectList: ArrayList<LocalMedia>
    lateinit var baseRVAdapter: BaseRecyclerAdapter<LocalMedia>
    private val binding: DialogDynamicReleaseBinding =
        DialogDynamicReleaseBinding.inflate(activity.layoutInflater)
    lateinit var dialog: Dialog

    /**
     * Filled by the compression callbacks in the order they finish, which need not match selection
     * order; it becomes the upload list once its size reaches imageCount.
     */
    private val compressedPaths = ArrayList<String>()
    /**
     * Counts finished uploads, whether they succeeded or failed, so the last callback of either
     * kind can tell that the batch is complete.
     */
    var uploadedCount = 0
    var uploadFailed = false//上传失败
    var imageCount = 0//待上传图片数量

    init {
        dialog = DialogHelper.createDialog(binding.rootView)
        selectList = ArrayList()
        binding.ivClose.setOnClickListener(::dismiss)
        // Seeds the add tile before the adapter is built; with only this element present, the grid
        // shows just the add button.
        selectList.add(LocalMedia())
        binding.recyImageView.layoutManager = GridLayoutManager(activity, 3)
        baseRVAdapter =
            object : BaseRecyclerAdapter<LocalMedia>(activity, selectList) {
                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.recy_pic_layoutimage
                }

                override fun onBind(holder: BaseViewHolder, position: Int) {
                    val iv_img = holder.getImageView(R.id.iv_image)
                    val iv_remove = holder.getImageView(R.id.iv_remove)
                    holder.getView(R.id.rl_all)

                    // The last position is the placeholder, so it gets the add icon and no remove
                    // button.
                    if (position == selectList.size - 1) {
                        iv_remove.visibility = View.GONE
                        iv_img.setImageResource(R.drawable.haoyou_dongtai_addimage)
                    } else {
                        iv_remove.visibility = View.VISIBLE
                        println("-----> " + selectList[position].path + "  ----> " + selectList.size)
                        val path = selectList[position].path
                        if (!path.isNullOrEmpty() && path.startsWith("content")) {
                            val uri = Uri.parse(selectList[position].path)
                            val filePath = getPath(activity, uri)
                            ImageLoader2.load(activity, filePath, iv_img)
                        } else {
                            ImageLoader2.load(activity, path, iv_img)
                        }
                    }
                    // Index 3 can only be the placeholder once three images are chosen, e.g. [a,
                    // b, c, placeholder], so hiding it there caps the post at three images.
                    if (position == 3) {
                        iv_img.visibility = View.GONE
                    } else {
                        iv_img.visibility = View.VISIBLE
                    }
                    // These listeners capture the position at bind time; removeImage calls
                    // notifyDataSetChanged so that every row rebinds with fresh positions.
                    iv_remove.setOnClickListener {
                        removeImage(position, it)
                    }
                    iv_img.setOnClickListener {
                        chooseImage(position, it)
                    }
                }

                private fun removeImage(position: Int, v: View) {
                    // Remove is hidden on the placeholder, so only real images reach here and the
                    // placeholder stays last.
                    selectList.removeAt(position)
                    this.notifyDataSetChanged()
                }


                private fun chooseImage(position: Int, v: View) {
                    // Runs only when both permission calls return true; otherwise the tap does
                    // nothing.
                    if (activity.requestStoragePermission() && activity.requestCameraPermission()) {
                        if (selectList.size > 0) {
                            if (position == selectList.size - 1) {
                                // The limit 4 - size counts the placeholder: one item gives 3
                                // picks, and [a, b, placeholder] gives 1.
                                val selectionModel = PictureSelector.create(activity)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(ImageSelector.MediaSelectConfig)
                                    .setMaxSelectNum(4 - selectList.size)
                                selectionModel.setMinSelectNum(1)
                                selectionModel.setImageSpanCount(3)
                                selectionModel.isDisplayCamera(true)
                                selectionModel.forResult(object : OnResultCallbackListener<LocalMedia> {
                                    override fun onCancel() {}

                                    override fun onResult(result: ArrayList<LocalMedia>?) {
                                        println(result!!.size)
                                        for (i in result.indices) {
                                            var imagePath = ""
                                            // Takes the first non-empty of compressPath, realPath
                                            // and path; if all three are empty, the stored path
                                            // becomes an empty string.
                                            if (!TextUtils.isEmpty(result[i].compressPath)) {
                                                imagePath = result[i].compressPath
                                            } else if (!TextUtils.isEmpty(result[i].realPath)) {
                                                imagePath = result[i].realPath
                                            } else if (!TextUtils.isEmpty(result[i].path)) {
                                                imagePath = result[i].path
                                            }
                                            println("----->imagePath $imagePath")
                                            result[i].path = imagePath
                                            // Inserts just before the placeholder so it stays
                                            // last.
                                            selectList.add(selectList.size - 1, result[i])
                                        }
                                        notifyDataSetChanged()
                                    }
                                })
                            } else {
                                val list: MutableList<ImageViewInfo> = mutableListOf()
                                list.clear()
                                // Leaves out the placeholder, so preview indices line up with grid
                                // positions and setCurrentIndex(position) opens the tapped image.
                                for (i in 0..<selectList.size - 1) {
                                    list.add(ImageViewInfo().apply {
                                        this.url = selectList[i].path.toString()
                                    })
                                }
                                PreviewBuilder.from(activity)
                                    .setData(list)
                                    .setSingleFling()
                                    .setDrag()
                                    .setCurrentIndex(position)
                                    .setType(PreviewBuilder.IndicatorType.Number)
                                    .start()
                            }
                        }
                    }
                }
            }

        binding.recyImageView.adapter = baseRVAdapter
        binding.tvSubmit.setOnClickListener(::submit)
    }

    private fun dismiss(view: View) {
        dialog.dismiss()
    }

    private fun submit(view: View) {
        val text = binding.etContent.text.toString()
        if (text.isEmpty()) {
            ToastUtils.show("请填写发布内容")
            return
        }
        activity.showLoading("正在发布...")
        // Cleared here rather than in uploadImages so that a submit without images publishes with
        // no image parameter.
        uploadedUrls.clear()
        // size - 1 is the number of real images; with only the placeholder, the post is published
        // right away with text alone.
        if (selectList.size - 1 > 0) {
            ImageUploader.getInstance().init(object : InitCallBack() {
                override fun initSucess() {
                    super.initSucess()
                    compressedPaths.clear()
                    // Resets the batch counters on each init success, so a previous submit's state
                    // cannot end this batch early.
                    imageCount = selectList.size - 1
                    uploadedCount = 0
                    uploadFailed = false
                    for (i in 0 until (selectList.size - 1)) {
                        val path: String = selectList[i].path
                        val builder = Luban.with(activity)
                            .load(File(path))
                        // Luban leaves images under about 100 KB uncompressed.
                        builder.ignoreBy(100)
                        builder.setCompressListener(object : OnCompressListener {
                            override fun onStart() {
                                Log.e("zq", "开始压缩")
                            }

                            override fun onSuccess(file: File) {
                                Log.e(
                                    "zq",
                                    "压缩成功，压缩后图片位置:" + file.path + "压缩后图片大小:" + file.length() / 1024 + "KB"
                                )
                                compressedPaths.add(file.absolutePath)
                                // Uploading starts only when the last image is handled, whether
                                // that image was compressed or fell back in onError.
                                if (compressedPaths.size == imageCount) {
                                    uploadImages()
                                }
                            }

                            override fun onError(e: Throwable) {
                                Log.e("zq", "压缩失败,原图上传")
                                // Falls back to the original file, so one failed compression still
                                // counts toward imageCount and cannot stall the batch.
                                compressedPaths.add(path)
                                if (compressedPaths.size == imageCount) {
                                    uploadImages()
                                }
                                activity.hideLoading()
                            }
                        })
                        builder.launch()
                    }
                }

                override fun initFail() {
                    super.initFail()
                    activity.hideLoading()
                }
            })
        } else {
            publish()
        }
    }

    companion object {
        @JvmStatic
        fun getPath(context: Context, uri: Uri): String? {
            // content URIs are resolved through the legacy _data column, file URIs give their path
            // directly, and any other scheme returns null.
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                val projection = arrayOf("_data")
                try {
                    val cursor = context.contentResolver.query(uri, projection, null, null, null)
                    // A null cursor throws here, and the catch turns that into a null result, just
                    // as it does for a missing column.
                    val columnIndex = cursor!!.getColumnIndexOrThrow("_data")
                    if (cursor.moveToFirst()) {
                        // also closes the cursor after the value is read but before it is
                        // returned.
                        return cursor.getString(columnIndex).also { cursor.close() }
                    }
                    cursor.close()
                } catch (e: Exception) {
                    // 查询失败时返回 null
                }
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }

            return null
        }
    }

    //发布
    fun publish() {
        val params = HttpParams()
        // city is always sent, as an empty value.
        params.put("city", "")
        params.put("message", binding.etContent.text.toString())
        var imageUrls = ""
        // Joins the URLs with a trailing comma that is trimmed below, so ["u1","u2"] becomes
        // "u1,u2"; when there are no URLs, the image parameter is left out.
        for (i in uploadedUrls.indices) {
            imageUrls += uploadedUrls[i] + ","
        }
        if (imageUrls.isNotEmpty()) {
            imageUrls = imageUrls.substring(0, imageUrls.length - 1)
            params.put("image", imageUrls)
        }
        // Posts with an access token and a timestamp attached, as the builder flags request.
        EasyHttp.post(BaseNetWorkAllApi.APP_ADDDONGTAI_NEW)
            .params(params)
            .accessToken(true)
            .timeStamp(true)//时间戳参数
            .execute(object : SimpleCallBack<String>() {
                override fun onSuccess(t: String) {
                    val result = t
                    activity.hideLoading()
                    try {
                        val jsonObject = JSONObject(result)
                        // Only code 0 counts as success; any other code leaves the dialog open,
                        // but the server's msg is still shown.
                        if (jsonObject.getInt("code") == 0) {
                            //  发表动态成功
                            val mSPUtils = SpUtils(activity)
                            val string = mSPUtils.get("sp_remind_dynamic", "").toString()
                            var remindDynamicBean: RemindDynamicBean
                            if (!TextUtils.isEmpty(string)) {
                                remindDynamicBean = Gson()
                                    .fromJson(string, RemindDynamicBean::class.java)
                            } else {
                                remindDynamicBean = RemindDynamicBean()
                            }
                            val currentDate = DateUtils.currentDate()
                            // Sets the stored date to today whenever the date differs from today.
                            if (!TextUtils.equals(remindDynamicBean.date, currentDate)) {
                                remindDynamicBean.date = currentDate
                            }
                            // Raises the stored count to 3 when it is lower, and writes the bean
                            // back to preferences only in that case.
                            if (remindDynamicBean.count < 3) {
                                remindDynamicBean.count = 3
                                mSPUtils.put("sp_remind_dynamic", Gson().toJson(remindDynamicBean))
                            }
                            dialog.dismiss()
                        }
                        // Runs for both success and error codes, showing whatever msg the server
                        // sent.
                        ToastUtils.show(jsonObject.getString("msg"))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                override fun onError(e: ApiException) {
                    // On a network or API error, only the loading indicator is hidden; the dialog
                    // and its contents stay as they were.
                    activity.hideLoading()
                }
            })
    }

    /**
     * URLs are appended in the order uploads succeed; publish() joins them in that order.
     */
    private val uploadedUrls = ArrayList<String>()

    private fun uploadImages() {

        for (file in compressedPaths) {
            // Starts every upload at once; completion is tracked only through the shared counters
            // in the callbacks.
            ImageUploader.getInstance().upload("image/", file, object : ImageUploader.UploadListener {
                override fun progress(progress: Int) {
                    // 上传进度回调
                    println("-----> $progress")
                }

                override fun success(url: String) {
                    // 上传成功回调
                    println("-----> $url")
                    uploadedUrls.add(url)
                    uploadedCount++
                    if (uploadedCount == imageCount) {
                        if (uploadFailed) {
                            ToastUtils.show("上传失败")
                            activity.hideLoading()
                        } else {
                            publish()
                        }
                    }
                }

                override fun failure() {
                    println("-----> failure")
                    // A failure still advances the count, so the batch always completes; when the
                    // last callback is a failure, it shows the toast itself.
                    uploadedCount++
                    uploadFailed = true
                    if (uploadedCount == imageCount) {
                        // 上传失败回调
                        ToastUtils.show("上传失败")
                        activity.hideLoading()
                    }
                }
            })
        }
    }
}
