/*
 * Collects an avatar, nickname and gender to finish registering an account, either by phone with a
 * password or by binding a third-party login when the type is 4. On launch the inputs come from
 * the intent extras, and after recreation they come from the saved bundle. Tapping the avatar
 * opens an image picker, and the chosen image is cropped into cropUri. Submitting runs a chain of
 * callbacks: Luban compresses the crop, OssUploader uploads it, then the server registers the
 * account. Next the chat client logs in, with retries, and the results go into shared preferences
 * before the app moves to MainActivity. A third-party avatar URL skips compression and upload.
 */
package com.soldavio.six.ui.activity.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.soldavio.six.R
import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.RegisteredBean
import com.soldavio.six.image.ImageLoader
import com.soldavio.six.net.callback.BaseResponse
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.ui.activity.home.MainActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.FileUtil
import com.soldavio.six.util.Logger
import com.soldavio.six.util.OssUploader
import com.soldavio.six.util.PhotoPicker
import com.soldavio.six.util.SharedPrefsUtils as SpUtils
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.util.TokenUtil
import com.soldavio.six.view.TitleBar
import com.zhihu.matisse.Matisse
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

/**
 * 完善头像昵称
 */
class PerfectInformationActivity : BaseActivity(), TextWatcher, View.OnClickListener {

    /**
     * 4 selects the third-party binding path in setListeners, initView and submitRegistration;
     * every other value is treated as phone registration with a password.
     */
    private var loginType = 0
    private var avatarUri: Uri? = null //头像地址
    private var cropUri: Uri? = null //裁剪输出地址
    /**
     * True only when the activity is rebuilt from a bundle written by saveState, which always
     * stores "onSave" as true; it stops setListeners from overwriting restored values with the
     * intent extras.
     */
    private var saved = false //已经保存了数据
    private var phone = "" //手机号码
    private var password = "" //登录密码
    /**
     * Counts the remaining chat-server login retries in loginIm; reset to 3 after each successful
     * registration.
     */
    private var retryCount = 3 //重试次数
    //第三方登录绑定---------------------------------------
    private var bindName = ""
    private var bindId = ""
    private var bindAvatar = ""
    private var bindNick = ""
    private var bindGender = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a first launch savedInstanceState is null, so every field falls back to null, "", 0
        // or false, and saved stays false.
        avatarUri = savedInstanceState?.getParcelable("avatar")
        cropUri = savedInstanceState?.getParcelable("cropUri")
        phone = savedInstanceState?.getString("phone") ?: ""
        password = savedInstanceState?.getString("password") ?: ""
        loginType = savedInstanceState?.getInt("type") ?: 0
        bindName = savedInstanceState?.getString("bindName") ?: ""
        bindId = savedInstanceState?.getString("bindId") ?: ""
        bindAvatar = savedInstanceState?.getString("bindAvatar") ?: ""
        bindNick = savedInstanceState?.getString("bindNick") ?: ""
        bindGender = savedInstanceState?.getString("bindGender") ?: ""
        saved = savedInstanceState?.getBoolean("onSave") ?: false
        setContentView(R.layout.activity_perfect_information)
    }

    /**
     * Reads the launch extras only when nothing was restored; initView reads loginType, so on a
     * fresh launch it depends on this having run first.
     */
    override fun setListeners() {
        if (!saved) {
            loginType = intent.getIntExtra("type", 0)
            phone = intent.getStringExtra("phone")
            if (loginType == 4) {
                // The binding bundle supplies platform name and uid without a fallback, while
                // avatar, nick and gender default to "".
                val bundle = intent.getBundleExtra("oatherBundle")
                bindName = bundle.getString("oatherName")
                bindId = bundle.getString("oatherUid")
                bindAvatar = bundle.getString("oatherAvatar") ?: ""
                bindNick = bundle.getString("oatherNick") ?: ""
                bindGender = bundle.getString("oatherGender") ?: ""
            } else {
                password = intent.getStringExtra("password")
            }
        }
    }

    override fun initView() {
        //第三方登录初始化数据
        if (loginType == 4) {
            if (!TextUtils.isEmpty(bindAvatar)) {
                ImageLoader.loadImage(this, bindAvatar, findViewById<ImageView>(R.id.ivPerfactAvatar))
            }
            if (!TextUtils.isEmpty(bindNick)) {
                findViewById<EditText>(R.id.etPerfactNick).setText(bindNick)
            }
            // Only the exact value "m" checks the man button; any other gender, including an empty
            // one, checks the girl button.
            if (!TextUtils.isEmpty(bindGender) && bindGender == "m") {
                findViewById<RadioButton>(R.id.rbPerfactMan).isChecked = true
            } else {
                findViewById<RadioButton>(R.id.rbPerfactGirl).isChecked = true
            }
        }
        hideTitleLayout()
        bindListeners()
    }

    override fun initData() {
        // After recreation the preview is reloaded from bindAvatar if it is set, otherwise from
        // the restored crop Uri.
        if (saved) {
            if (!TextUtils.isEmpty(bindAvatar)) {
                ImageLoader.loadImage(this, bindAvatar, findViewById<ImageView>(R.id.ivPerfactAvatar))
            } else if (avatarUri != null) {
                ImageLoader.loadImage(this, avatarUri, findViewById<ImageView>(R.id.ivPerfactAvatar))
            }
        }
        val btn = findViewById<TextView>(R.id.tvPerfectBtn)
        val nick = findViewById<EditText>(R.id.etPerfactNick).text.toString()
        // Enabled only with a nickname that is not blank after trimming and with some avatar; for
        // example a nickname of two spaces trims to "" and leaves the button disabled.
        btn.isEnabled = !TextUtils.isEmpty(nick.trim()) && (avatarUri != null || !TextUtils.isEmpty(bindAvatar))
    }

    //当屏幕旋转 取消等异常情况 调用此方法保存当前数据
    override fun onSaveInstanceState(outState: Bundle) {
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * The persistable overload writes the same keys into outState, so restoration in onCreate
     * works whichever overload the system calls.
     */
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        saveState(outState)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    private fun saveState(outState: Bundle?) {
        outState?.putParcelable("avatar", avatarUri)
        outState?.putParcelable("cropUri", cropUri)
        outState?.putString("phone", phone)
        outState?.putString("password", password)
        outState?.putInt("type", loginType)
        outState?.putString("bindName", bindName)
        outState?.putString("bindId", bindId)
        outState?.putString("bindAvatar", bindAvatar)
        outState?.putString("bindGender", bindGender)
        outState?.putString("bindNick", bindNick)
        outState?.putBoolean("onSave", true)
    }

    //事件的处理
    override fun onClick(v: View?) {
        val id = v?.id
        // Each branch compares the clicked view's id with the id of a view looked up in the
        // layout.
        if (id == findViewById<ImageView>(R.id.ivPerfactAvatar).id) {//选择头像
            PhotoPicker.pickImages(this, 1)
        } else if (id == findViewById<ImageView>(R.id.ivPerfactCancel).id) {//清空编辑器
            findViewById<EditText>(R.id.etPerfactNick).setText("")
        } else if (id == findViewById<TextView>(R.id.tvPerfectBtn).id) {//提交
            // An empty bindAvatar means a local crop is present, and it is compressed before
            // upload. Otherwise the third-party avatar URL is already hosted and is registered as
            // it is; the form is locked here because compressAvatar is skipped.
            if (TextUtils.isEmpty(bindAvatar)) {
                compressAvatar()
            } else {
                setFormEnabled(false)
                submitRegistration(bindAvatar)
            }
        }
    }

    //编辑框发生了变化
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Unlike initData this checks the untrimmed text, so typing a single space shows the clear
     * icon and enables the button when an avatar exists.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (TextUtils.isEmpty(s)) {
            findViewById<ImageView>(R.id.ivPerfactCancel).visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.ivPerfactCancel).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvPerfectBtn).isEnabled =
                !TextUtils.isEmpty(s) && (avatarUri != null || !TextUtils.isEmpty(bindAvatar))
    }

    /**
     * 图片裁剪回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // A 789 result is read with Matisse; only the first selected image is cropped, and an
            // empty selection does nothing.
            if (requestCode == 789) {
                val photos = Matisse.obtainResult(data)
                if (photos.size > 0) {
                    cropAvatar(photos[0])
                }
            }
        }
        // Request 100 comes back from the crop screen started in cropAvatar. The cropped
        // file has already been written to cropUri, so it becomes the avatar and only the
        // preview and the button state need refreshing here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            avatarUri = cropUri
            bindAvatar = ""
            ImageLoader.loadImage(this, avatarUri, findViewById<ImageView>(R.id.ivPerfactAvatar))
            val btn = findViewById<TextView>(R.id.tvPerfectBtn)
            val nick = findViewById<EditText>(R.id.etPerfactNick).text.toString()
            btn.isEnabled = !TextUtils.isEmpty(nick.trim()) && (avatarUri != null || !TextUtils.isEmpty(bindAvatar))
        }
    }

    /**

     * @param uriFile 被裁剪文件的地址
     */
    fun cropAvatar(uriFile: Uri) {
        // A fresh cache Uri is made before cropping. Once the crop succeeds the third-party avatar
        // is cleared, so from that point compressAvatar runs on submit and bindAvatar is no longer uploaded.
        cropUri = FileUtil.newCacheImageUri()
        // Asks a system crop activity for a square 1:1 crop at 340 by 340 pixels, written straight
        // into cropUri; "return-data" false keeps the bitmap out of the result intent, which is
        // why request 100 reads cropUri instead.
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uriFile, "image/*")
        // Lets the crop activity read the picked image Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)// 裁剪框比例
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 340)// 输出图片大小
        intent.putExtra("outputY", 340)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)
        intent.putExtra("return-data", false)
        startActivityForResult(intent, 100)
    }

    /*
   * 事件监听
   * 1.监听昵称框,2.清空编辑框,3.提交,4.打开图片选择器
    */
    private fun bindListeners() {
        // Registered once from initView; the activity itself handles text changes and all three
        // clicks.
        findViewById<EditText>(R.id.etPerfactNick).addTextChangedListener(this)
        findViewById<ImageView>(R.id.ivPerfactAvatar).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPerfactCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPerfectBtn).setOnClickListener(this)
    }

    //设置表单是否可以操作
    private fun setFormEnabled(enabled: Boolean) {
        // Locks every input while a compress, upload, register or login step is running and shows
        // the title bar loading state; each failure path calls this again with true.
        findViewById<ImageView>(R.id.ivPerfactAvatar).isEnabled = enabled
        findViewById<EditText>(R.id.etPerfactNick).isEnabled = enabled
        findViewById<ImageView>(R.id.ivPerfactCancel).isEnabled = enabled
        findViewById<RadioButton>(R.id.rbPerfactGirl).isEnabled = enabled
        findViewById<RadioButton>(R.id.rbPerfactMan).isEnabled = enabled
        findViewById<TextView>(R.id.tvPerfectBtn).isEnabled = enabled
        findViewById<TitleBar>(R.id.tbPerfectTitle).setLoading(!enabled)
    }

    //开始上传头像
    //@uri 头像地址
    private fun uploadAvatar(uri: String) {
        // An empty path uploads nothing and triggers no callback.
        if (!TextUtils.isEmpty(uri)) {
            OssUploader.uploadImage(this, uri, object : OssUploader.UploadListener {
                override fun onProgress(currentSize: Long, totalSize: Long) {

                }

                override fun onError(code: Int, message: String) {
                    ToastUtils.show(this@PerfectInformationActivity, "头像上传失败")
                    setFormEnabled(true)
                }

                override fun onSuccess(url: String?) {
                    // A null or empty URL from a reported success is handled like an upload
                    // failure.
                    if (!TextUtils.isEmpty(url)) {
                        submitRegistration(url!!)
                    } else {
                        ToastUtils.show(this@PerfectInformationActivity, "头像上传失败")
                        setFormEnabled(true)
                    }
                }
            })
        }
    }

    //压缩图片
    private fun compressAvatar() {
        // The form is locked before compression starts, so the user cannot edit or resubmit during
        // the chain.
        setFormEnabled(false)
        Luban.with(this).load(avatarUri?.path).setCompressListener(object : OnCompressListener {
            override fun onStart() {

            }

            override fun onSuccess(file: File?) {
                // Uploads the compressed file's path rather than the original crop.
                uploadAvatar(file?.path!!)
            }

            override fun onError(e: Throwable?) {
                // When compression fails the uncompressed crop path is uploaded instead; only a
                // missing path ends with a toast and an unlocked form.
                if (!TextUtils.isEmpty(avatarUri?.path)) {
                    uploadAvatar(avatarUri?.path!!)
                } else {
                    ToastUtils.show(this@PerfectInformationActivity, "头像处理失败")
                    setFormEnabled(true)
                }
            }
        }).launch()
    }

    //提交注册
    private fun submitRegistration(url: String) {
        // Collects the registration parameters in a map, which TokenUtil.encodeToken turns into
        // the single argument of registerApp.
        val map = HashMap<String, String>()
        map.put("username", phone)
        map.put("app_version", "1.0")
        map.put("channel", "360")
        map.put("device", "android")
        map.put("nickname", findViewById<EditText>(R.id.etPerfactNick).text.toString().trim())
        map.put("header_img", url)
        // The man button maps to "0" and anything else, including the girl button, to "1".
        map.put("sex", if (findViewById<RadioButton>(R.id.rbPerfactMan).isChecked) "0" else "1")
        if (loginType != 4) {
            map.put("reg_type", "1")
            // Phone registration sends the password hashed through TokenUtil.md5HexOrEmpty and
            // leaves bind_account empty.
            map.put("password", TokenUtil.md5HexOrEmpty(password))
            map.put("bind_account", "")
        } else {
            map.put("password", "")
            // The platform name picks reg_type: Wechat.NAME gives "2", QQ.NAME gives "3", and any
            // other platform gives "4".
            map.put("reg_type", if (bindName == Wechat.NAME) "2" else if (bindName == QQ.NAME) "3" else "4")//1 手机号注册 2微信 3QQ
            map.put("bind_account", bindId)
        }
        // The request runs on the io scheduler and its callbacks on the main thread, so onSuccess
        // and showError can touch views directly.
        ApiClient.getAccountApi().registerApp(TokenUtil.encodeToken(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<BaseResponse>() {
                    override fun onSuccess(response: BaseResponse?) {
                        // The response is cast to RegisteredBean; any null field along the way
                        // becomes "" before it is passed to loginIm.
                        val result = response as RegisteredBean?
                        retryCount = 3
                        loginIm(result?.result?.phone ?: "",
                                result?.result?.hh_id ?: "",
                                result?.result?.uid ?: "",
                                result?.result?.token ?: "",
                                result?.result?.device ?: "")
                    }

                    // A server error message is shown and the form is unlocked so the user can try
                    // again.
                    override fun showError(error: String?) {
                        ToastUtils.show(this@PerfectInformationActivity, error)
                        setFormEnabled(true)
                    }
                })
    }

    //登录聊天服务器
    private fun loginIm(phone: String, hhId: String, uid: String, token: String, device: String) {
        // Logs into the chat server with the phone number the server returned, not the one typed
        // earlier.
        EMClient.getInstance().login(phone, "IM_PASSWORD_PLACEHOLDER", object : EMCallBack {
            override fun onSuccess() {
                // The success work is posted with runOnUiThread before groups and conversations
                // are loaded, the session is stored and navigation starts.
                runOnUiThread {
                    EMClient.getInstance().groupManager().loadAllGroups()
                    EMClient.getInstance().chatManager().loadAllConversations()
                    // Stores the server-issued ids, phone, token and device in shared preferences
                    // under these keys.
                    SpUtils.putValue(this@PerfectInformationActivity, "id", hhId)
                    SpUtils.putValue(this@PerfectInformationActivity, "user_id", uid)
                    SpUtils.putValue(this@PerfectInformationActivity, "phone_num", phone)
                    SpUtils.putValue(this@PerfectInformationActivity, "token", token)
                    SpUtils.putValue(this@PerfectInformationActivity, "device", device)
                    // Sets the push alias to the user id, with 1 as the call's sequence number.
                    JPushInterface.setAlias(this@PerfectInformationActivity, 1, uid)
                    // Passes the application and MainActivity to appManager.logoutToActivity once
                    // the session is stored.
                    appManager.logoutToActivity(application, MainActivity::class.java)
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger.logWarn("-----------------------------登录聊天服务器失败!code:$code" + "message:" + message + "----------------------------------")
                // The counter starts at 3, so a run of failures goes 3, 2, 1, 0 and allows four
                // login attempts in total; only the fourth failure shows the toast and unlocks the
                // form.
                if (retryCount > 0) {
                    retryCount--
                    loginIm(phone, hhId, uid, token, device)
                } else {
                    runOnUiThread {
                        ToastUtils.show(this@PerfectInformationActivity, "聊天服务器登录失败,请稍后重试.")
                        setFormEnabled(true)
                    }
                }
            }

            override fun onProgress(progress: Int, status: String?) {

            }
        })
    }
}
