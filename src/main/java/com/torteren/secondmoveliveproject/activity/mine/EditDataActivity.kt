/*
 * Loads the profile, the option lists (jobs, heights, weights, incomes) and the city tree when it
 * opens, then shows the profile. Each field is saved on its own: a pick sets editType and writes
 * the view, and a POST to the edit endpoint sends the value that editValue reads back for that
 * type. Pictures go through a fixed chain: pickPictures sets editType, onResult compresses each
 * file with Luban, and submitCompressedImages uploads the results. editType, imageCount,
 * compressedPaths and the upload counters are shared along that chain, so a new pick overwrites
 * them while an earlier one is still running.
 */
package com.torteren.secondmoveliveproject.activity.mine

import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cloud.storage.upload.image.ImageUploader
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DbManager
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao
import com.torteren.secondmoveliveproject.adapter.CustomImageAdapter
import com.torteren.secondmoveliveproject.base.BaseActivity
import com.torteren.secondmoveliveproject.bean.CityJsonBean
import com.torteren.secondmoveliveproject.bean.CustomImageBean
import com.torteren.secondmoveliveproject.bean.EditDataWorkBean
import com.torteren.secondmoveliveproject.bean.MinePersonalBean
import com.torteren.secondmoveliveproject.dialog.DateDialog
import com.torteren.secondmoveliveproject.utils.DateUtils
import com.torteren.secondmoveliveproject.utils.ImageLoader2
import com.torteren.secondmoveliveproject.utils.ImageSelector
import com.torteren.secondmoveliveproject.viewmodel.EditDataPresenter
import top.zibin.luban.Luban
import java.io.File

/**
 * The profile editor (编辑资料): the user's profile from the server; the region, job, birthday, height, weight,
 * income and signature, each saved as it is picked (editType names the field); the avatar and the album
 * (photo wall), compressed and uploaded; the voice signature's state.
 */
class EditDataActivity : BaseActivity(), CustomImageAdapter.ImageActionListener, OnResultCallbackListener<LocalMedia> {
    /**
     * The field the next save is for: 2 sign, 3 birthday, 4 region, 5 album, 6 height, 7 weight, 8
     * job, 9 income, AVATAR avatar. It is set just before each save or pick.
     */
    var editType = 0
    /**
     * These indexes choose the category, province and city that the popups open on. Each must lie
     * within its list when a popup opens, or the lookup throws.
     */
    var selectedWorkIndex = 0
    var selectedJobIndex = 0
    var selectedProvince = 0
    var selectedCityIndex = 0
    var selectedAreaIndex = 0
    /**
     * The number of pictures the last pick returned; it decides between single and batch upload.
     */
    var imageCount = 0
    /**
     * uploadedCount and uploadFailed track a batch upload; submitCompressedImages resets both,
     * together with uploadedUrls, before sending.
     */
    var uploadedCount = 0
    var uploadFailed = false
    var workList: MutableList<EditDataWorkBean.DataBean> = ArrayList()
    val jobList = ArrayList<EditDataWorkBean.Job>()
    val provinceList = ArrayList<CityJsonBean.DataBean.ListBean>()
    val cityList = ArrayList<CityJsonBean.City>()
    val areaList = ArrayList<CityJsonBean.Area>()
    /**
     * Option labels from the server, shown as they are by pick; the chosen label itself is what
     * gets sent.
     */
    var shenGaoList: MutableList<String> = ArrayList()
    var tizhongList: MutableList<String> = ArrayList()
    var nianShouRuList: MutableList<String> = ArrayList()
    /**
     * compressedPaths holds only the current pick's outputs and is cleared at each onResult.
     */
    val compressedPaths = ArrayList<String>()
    val uploadedUrls = ArrayList<String>()
    /** The album: its pictures, then an empty entry (the add tile). */
    val selectList = ArrayList<LocalMedia>()
    lateinit var jobAdapter: JobAdapter
    lateinit var cityAdapter: CityAdapter
    lateinit var areaAdapter: AreaAdapter
    /**
     * One adapter for the screen's lifetime; baseRVAdapter refills it instead of making a new one.
     */
    private val wall = CustomImageAdapter(this)
    lateinit var personalBean: MinePersonalBean
    var voiceUrl: String? = null
    /** The value last saved. */
    var rawValue: Any? = null
    val presenter = EditDataPresenter()
    lateinit var tv_birthday: TextView
    lateinit var tv_work: TextView
    lateinit var tv_address: TextView
    lateinit var tvRecordVoice: TextView
    lateinit var tvTimeLength: TextView
    lateinit var image_heard: ImageView
    lateinit var tvSignTip: View
    lateinit var rlVoiceSign: View
    lateinit var tvVoiceSignTip: View
    private lateinit var tvHeight: TextView
    private lateinit var tvWeight: TextView
    private lateinit var tvIncome: TextView
    private lateinit var etSign: EditText

    /**
     * A dao from the user table's session, fetched again on every read.
     */
    val userInfoDao: UserDataBeanDao get() = DbManager.getDaoSession(this, "USER_DATA_BEAN").userDataBeanDao

    /** The photo wall, showing selectList: the add tile first, then the album's pictures. */
    val baseRVAdapter: CustomImageAdapter
        get() = wall.apply {
            // Entries without a path are skipped. For example, selectList [a, b, empty] gives [add
            // tile, a (state 1), b (state 1)].
            list = ArrayList(listOf(CustomImageBean()) + selectList.filter { !it.path.isNullOrEmpty() }.map { CustomImageBean().apply { url = it.path; state = 1 } })
        }

    override fun getLayoutId() = R.layout.activity_edit_data

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    override fun initView() {
        tv_birthday = findViewById(R.id.tv_birthday)
        tv_work = findViewById(R.id.tv_work)
        tv_address = findViewById(R.id.tv_address)
        tvRecordVoice = findViewById(R.id.tv_record_voice)
        tvTimeLength = findViewById(R.id.tv_time_length)
        image_heard = findViewById(R.id.image_heard)
        tvSignTip = findViewById(R.id.tv_sign_tip)
        rlVoiceSign = findViewById(R.id.rl_voice_sign)
        tvVoiceSignTip = findViewById(R.id.tv_voice_sign_tip)
        tvHeight = findViewById(R.id.tv_height)
        tvWeight = findViewById(R.id.tv_weight)
        tvIncome = findViewById(R.id.tv_income)
        etSign = findViewById(R.id.et_sign)
        val album = findViewById<RecyclerView>(R.id.rv_album)
        // Three pictures per row.
        album.layoutManager = GridLayoutManager(this, 3)
        wall.listener = this
        // Reading baseRVAdapter here also fills its list; selectList is still empty, so only the
        // add tile shows.
        album.adapter = baseRVAdapter
        image_heard.setOnClickListener { pickPictures(AVATAR, 1) }
        tv_address.setOnClickListener { showCityPopup() }
        tv_work.setOnClickListener { showJobPopup() }
        tv_birthday.setOnClickListener { showBirthdayPicker() }
        // The number passed becomes editType. pick writes the label into the view before saving
        // because editValue reads the view.
        tvHeight.setOnClickListener { pick(shenGaoList, tvHeight, 6) }
        tvWeight.setOnClickListener { pick(tizhongList, tvWeight, 7) }
        tvIncome.setOnClickListener { pick(nianShouRuList, tvIncome, 9) }
        findViewById<View>(R.id.tv_save_sign).setOnClickListener {
            editType = 2
            submitEditData()
        }
        presenter.albumResult.observe(this, DeleteObserver(this))
        // provinceList is replaced whole each time city data arrives; a popup opened before then
        // has no provinces.
        presenter.cityData.observe(this) { provinceList.clear(); provinceList.addAll(it.data.list) }
    }

    override fun initData() {
        // One loading state covers five requests and the city load, and their replies can arrive
        // in any order.
        showLoading()
        EasyHttp.post(BaseNetWorkAllApi.APP_MY_INFO).execute(UserInfoCallback(this))
        EasyHttp.post(BaseNetWorkAllApi.APP_EDIT_OPTIONS).params("type", "zhiye").execute(WorkListCallback(this))
        EasyHttp.post(BaseNetWorkAllApi.APP_EDIT_OPTIONS).params("type", "shengao").execute(EditShenGaoCallback(this))
        EasyHttp.post(BaseNetWorkAllApi.APP_EDIT_OPTIONS).params("type", "tizhong").execute(EditTizhongCallback(this))
        EasyHttp.post(BaseNetWorkAllApi.APP_EDIT_OPTIONS).params("type", "nianshouru").execute(EditNianShouRuCallback(this))
        presenter.loadCities()
    }

    /** Shows the profile read last. */
    fun refreshPersonalInfo() {
        // personalBean is lateinit, so calling this before the profile reply sets it throws.
        val data = personalBean.data
        ImageLoader2.load(this, data.pic, image_heard)
        findViewById<TextView>(R.id.tv_nick).text = data.nick
        tv_address.text = data.address
        tv_work.text = data.zhiyename
        tv_birthday.text = data.birthday
        tvHeight.text = data.shengao
        tvWeight.text = data.tizhong
        tvIncome.text = data.nianshouru
        etSign.setText(data.mysign)
        // A missing album counts as empty, which leaves only the add tile.
        showAlbum(data.xingxiang ?: "")
    }

    private fun showAlbum(pictures: String) {
        selectList.clear()
        // Empty pieces are dropped: "a.jpg,,b.jpg" gives two pictures, then the trailing empty
        // entry.
        pictures.split(",").filter { it.isNotEmpty() }.forEach { selectList.add(LocalMedia().apply { path = it }) }
        selectList.add(LocalMedia())
        // The getter rebuilds the wall's list from selectList before the refresh.
        baseRVAdapter.notifyDataSetChanged()
    }

    /** The value of the field that editType names. */
    private fun editValue(): String = when (editType) {
        2 -> etSign.text.toString().trim()
        3 -> tv_birthday.text.toString()
        4 -> tv_address.text.toString()
        // Paths of selectList that aren't null come first, then the new uploads: paths a, b plus
        // uploaded c give "a,b,c".
        5 -> (selectList.mapNotNull { it.path } + uploadedUrls).joinToString(",")
        6 -> tvHeight.text.toString()
        7 -> tvWeight.text.toString()
        8 -> tv_work.text.toString()
        else -> tvIncome.text.toString()
    }

    /** Saves the field; the reply's data is the value kept (the album's pictures for editType 5). */
    fun saveEditData() {
        showLoading()
        // Computed once, so the value kept is exactly the value sent.
        rawValue = editValue()
        EasyHttp.post(BaseNetWorkAllApi.APP_EDIT_INFO).params("editType", editType.toString()).params("content", rawValue.toString())
            .execute(ImageListCallBack(this))
    }

    /** Saves the field; the reply's message is shown. */
    fun submitEditData() {
        showLoading()
        // Unlike saveEditData, the value sent is not kept in rawValue.
        EasyHttp.post(BaseNetWorkAllApi.APP_EDIT_INFO).params("editType", editType.toString()).params("content", editValue())
            .execute(EditDataMessageCallback(this))
    }

    /** The avatar uploaded: saved as the user's picture. */
    fun saveImageUrl(url: String) {
        // The avatar's URL is the content sent, and AvatarUploadCallBack receives it too.
        EasyHttp.post(BaseNetWorkAllApi.APP_EDIT_INFO).params("editType", AVATAR.toString()).params("content", url)
            .execute(AvatarUploadCallBack(this, url))
    }

    /** A picture added to or deleted from the album: data is the album now. */
    fun onEditSuccess(data: String) {
        showAlbum(data)
        userDataBean.xingxiang = data
    }

    fun onUploadFailed() {
        // Only sets the flag; submitCompressedImages clears it again at the next batch.
        uploadFailed = true
    }

    private fun pickPictures(type: Int, max: Int) {
        // editType is set before the gallery opens because the upload step reads it later to tell
        // the avatar from the album.
        editType = type
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setImageEngine(ImageSelector.MediaSelectConfig)
            .setMaxSelectNum(max).forResult(this)
    }

    /** Each picture chosen is compressed; CompressListener goes on once all are. */
    override fun onResult(result: ArrayList<LocalMedia>) {
        // An empty result changes nothing and shows no loading.
        if (result.isEmpty()) return
        showLoading()
        compressedPaths.clear()
        imageCount = result.size
        for (media in result) {
            // realPath is preferred; path is used only when realPath is null.
            val path = media.realPath ?: media.path
            // Luban's ignoreBy takes kilobytes, so files under 100 KB are not compressed.
            Luban.with(this).load(File(path)).ignoreBy(100).setCompressListener(CompressListener(this, path)).launch()
        }
    }

    override fun onCancel() {}

    /** Uploads the compressed pictures: the avatar, one album picture, or several that are saved together. */
    fun submitCompressedImages() {
        if (editType == AVATAR) {
            // Only the first compressed file is used for the avatar, after the uploader is
            // initialized; the album counters stay as they were.
            ImageUploader.initialize(ImageUploadInitCallBack(this, compressedPaths[0]))
            return
        }
        uploadedUrls.clear()
        uploadedCount = 0
        uploadFailed = false
        // One picture uses SingleUploadListener; two or more each get a fresh MultiUploadListener
        // over this screen.
        if (imageCount == 1) {
            ImageUploader.getInstance().upload("image/", compressedPaths[0], SingleUploadListener(this))
            return
        }
        for (path in compressedPaths) ImageUploader.getInstance().upload("image/", path, MultiUploadListener(this))
    }

    /**
     * The add tile allows up to nine pictures per pick, saved as the album (editType 5).
     */
    override fun onAddClicked() = pickPictures(5, 9)

    override fun onImageRemoved(image: CustomImageBean?) {
        showLoading()
        // A null image sends an empty URL.
        presenter.deleteImage(image?.url ?: "")
    }

    // a picture of the wall is only shown
    override fun onImageSelected(image: CustomImageBean?, position: Int) {}

    private fun list(root: View, id: Int, adapter: RecyclerView.Adapter<*>) = root.findViewById<RecyclerView>(id).also {
        it.layoutManager = LinearLayoutManager(this)
        it.adapter = adapter
    }

    /**
     * Full width, as tall as its content, and focusable.
     */
    private fun popup(root: View) = PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

    private fun showCityPopup() {
        val root = layoutInflater.inflate(R.layout.popup_picker, null)
        val window = popup(root)
        cityList.clear()
        areaList.clear()
        // The city and area columns are rebuilt from the saved indexes each time; with no
        // provinces loaded, both stay empty.
        if (provinceList.isNotEmpty()) cityList.addAll(provinceList[selectedProvince].citiesList)
        if (cityList.isNotEmpty()) areaList.addAll(cityList[selectedCityIndex].areaList)
        list(root, R.id.rv_left, CityListAdapter(this, this, provinceList))
        cityAdapter = CityAdapter(this, this, cityList)
        list(root, R.id.rv_middle, cityAdapter)
        areaAdapter = AreaAdapter(this, this, areaList)
        list(root, R.id.rv_right, areaAdapter)
        root.findViewById<View>(R.id.tv_cancel).setOnClickListener(CloseCityPopupListener(window))
        root.findViewById<View>(R.id.tv_confirm).setOnClickListener(CityConfirmListener(this, window))
        window.showAtLocation(tv_address, Gravity.BOTTOM, 0, 0)
    }

    private fun showJobPopup() {
        val root = layoutInflater.inflate(R.layout.popup_picker, null)
        val window = popup(root)
        jobList.clear()
        if (workList.isNotEmpty()) jobList.addAll(workList[selectedWorkIndex].zhiyeList)
        list(root, R.id.rv_left, WorkCategoryAdapter(this, this, workList))
        jobAdapter = JobAdapter(this, this, jobList)
        list(root, R.id.rv_middle, jobAdapter)
        // Jobs have only two levels, so the third column is hidden.
        root.findViewById<View>(R.id.rv_right).visibility = View.GONE
        root.findViewById<View>(R.id.tv_cancel).setOnClickListener(CloseJobPopupListener(window))
        root.findViewById<View>(R.id.tv_confirm).setOnClickListener(JobConfirmListener(this, window))
        window.showAtLocation(tv_work, Gravity.BOTTOM, 0, 0)
    }

    /** Opens on the birthday shown (or today), no later than today. */
    private fun showBirthdayPicker() {
        // shown and today hold year, month and day at 0, 1 and 2. Each part goes to the builder
        // one lower as the selection and unchanged as the limit.
        val today = DateUtils.getDateForString(DateUtils.currentDate())
        val shown = if (tv_birthday.text.isNullOrEmpty()) today else DateUtils.getDateForString(tv_birthday.text.toString())
        DateDialog.DatePickerBuilder(this).setListener(BirthdayPickerListener(this))
            .setSelectedYear(shown[0] - 1).setSelectedMonth(shown[1] - 1).setSelectedDay(shown[2] - 1)
            .setYearLimit(today[0]).setMonthLimit(today[1]).setDayLimit(today[2]).create().show()
    }

    private fun pick(options: List<String>, view: TextView, type: Int) {
        // which is the index of the tapped row in options.
        AlertDialog.Builder(this).setItems(options.toTypedArray()) { _, which ->
            view.text = options[which]
            editType = type
            submitEditData()
        }.show()
    }

    companion object {
        /** The editType of the avatar. */
        const val AVATAR = 10
    }
}
