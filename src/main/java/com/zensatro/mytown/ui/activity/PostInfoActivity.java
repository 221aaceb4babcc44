/*
 * Activity for publishing a new post or editing an existing one, with the form built from field
 * definitions that the server returns for the channel in key_channel_id. In onCreate,
 * getPostContent fetches those fields into mList, which is shared with mAdapter. Its callback then
 * runs initEditData, which fills in the saved values when editing. The post button checks the
 * required fields and packs every field into mControlType as "Code&Value" pairs. If new photos
 * exist, uploadImg sends them first and its callback hands the returned list to postArticle or
 * editArticle; otherwise those are called directly. onActivityResult sends photo-picker and
 * preview results either to a content field's image or to the new-photo or old-photo grids, using
 * mRequestCode and isAddImage.
 */
package com.zensatro.mytown.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.PhotoAdapter;
import com.zensatro.mytown.adapter.PhotoAdapter2;
import com.zensatro.mytown.adapter.PostContentAdapter;
import com.zensatro.mytown.bean.BaseBean;
import com.zensatro.mytown.bean.InfoDetailsBean;
import com.zensatro.mytown.bean.PostBean;
import com.zensatro.mytown.bean.UploadImgBean;
import com.zensatro.mytown.databinding.ActivityPostInfoBinding;
import com.zensatro.mytown.listener.RecyclerItemClickListener;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.BitmapUtils;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.TextUtil;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Request;

/**
 * 此 Activity 为发布商铺 信息  的公用界面
 * 根据不同的 key_channel_id 加载不同界面
 */
public class PostInfoActivity extends BaseAct implements AMapLocationListener,PostContentAdapter.OnImgItemClickListener{

    /**
     * Created in init(); every other method reads the views through it.
     */
    ActivityPostInfoBinding binding;

    /**
     * Field definitions from the server, shared by reference with mAdapter, so filling this list
     * and calling notifyDataSetChanged is how the form gets its rows.
     */
    private List<PostBean.ListBean.ResultBean> mList;
    private PostContentAdapter mAdapter;
    /**
     * Local paths of the newly picked photos, shared with mPhotoAdapter; imagepathUrls holds the
     * encoded form of the same photos in the same order, and onActivityResult always rebuilds both
     * together.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private List<String> imagepathUrls = new ArrayList<>();
    private PhotoAdapter mPhotoAdapter;
    private PhotoAdapter2 mPhotoAdapter2;
    /**
     * True when the last picker or preview was opened from the new-photo grid, false when it was
     * opened from the old-photo grid; onActivityResult uses it to pick which list to update.
     */
    private boolean isAddImage = true;
    /**
     * Set from the channel response; when true the photo grid is shown and at least one new or old
     * photo is required to post.
     */
    private boolean IsAlbums;
    /**
     * 0 means publishing a new post; any other value is the id of the post being edited and
     * switches titles, the button label and the request used.
     */
    private long mId;
    private List<InfoDetailsBean.ListBean.ExtendfieldBean> extList;
    private List<InfoDetailsBean.ListBean.ImgListBean> imgList;
    /**
     * URLs of images already on the post; they count toward the five-photo limit and are prepended
     * to imageList by getOldImagePath when editing.
     */
    private ArrayList<String> oldSelectedPhotos;
    /**
     * Rebuilt from empty on every post-button click, so an aborted validation leaves no stale
     * pairs behind.
     */
    private String mControlType = "";
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * The row of the content field whose image is being picked; -1 (no row) at the start and after
     * clicks in either photo grid. onActivityResult compares it with mAdapter.getmRequestCode() to
     * decide whether a photo result belongs to a content field.
     */
    private int mRequestCode = -1;

    /**
     * Lets other code set the value that onActivityResult compares against the adapter's request
     * code.
     */
    public void setmRequestCode(int mRequestCode) {
        this.mRequestCode = mRequestCode;
    }

    /**
     * Launches a new post, so key_id is absent and mId reads as 0; context must be an Activity
     * because of the cast, and the result comes back under requestCode.
     */
    public static void actionStart(Context context, String channelId, String categoryId,long shopId,int requestCode){
        Intent it = new Intent(context, PostInfoActivity.class);
        it.putExtra("key_channel_id", channelId);
        it.putExtra("key_category_id", categoryId);
        it.putExtra("key_shop_id", shopId);
        ((Activity)context).startActivityForResult(it,requestCode);
    }

    /**
     * Launches the edit form; the lists travel as Serializable extras, so the cast throws
     * ClassCastException if their runtime type is not serializable.
     */
    public static void actionStart(Context context, String channelId, long id,String title,String description,List<InfoDetailsBean.ListBean.ExtendfieldBean> extList,List<InfoDetailsBean.ListBean.ImgListBean> imgList,int requestCode){
        Intent it = new Intent(context, PostInfoActivity.class);
        it.putExtra("key_channel_id", channelId);
        it.putExtra("key_id", id);
        it.putExtra("key_title", title);
        it.putExtra("key_description", description);
        it.putExtra("key_data", (Serializable) extList);
        it.putExtra("key_path", (Serializable) imgList);
        ((Activity)context).startActivityForResult(it,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getPostContent answers asynchronously, and its callback reads mAdapter and binding, so
        // binding must already be set by init() and initContentList must have run before the
        // response is handled.
        getPostContent();
        initClickListeners();
        initContentList();
        initImgList();
        initLocation();
    }
    private List<String> oldImagepathUrls;
    @Override
    protected void init() {
        // Read before getmTitle so the title can choose between the publish and edit prefixes.
        mId = getIntent().getLongExtra("key_id",0);
        // Has to come before getmTitle, because channel "004" writes into binding.titleTv and
        // binding.titleEt.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_post_info);
        binding.includeTitleBar.title.setText(getmTitle());
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Filled later by initEditData and by preview results; it is never null after this point.
        oldSelectedPhotos = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A fix may not have come yet: the client stops with the screen.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
        }
    }

    /**
     * 获取手机定位信息
     */
    private void initLocation() {
        // The null check keeps a second call from creating another client.
        if (null == mlocationClient) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
            mlocationClient.setLocationOption(mLocationOption);// 设置定位参数
            mlocationClient.startLocation();
        }
    }
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (null != amapLocation) {
            if (amapLocation.getErrorCode() == 0) {
                Log.e("PostInfoActivity", amapLocation.getLatitude() + "==LATITUDE:LONGITUDE==" + amapLocation.getLongitude());
                // Coordinates are stored as strings under spf_latitude and spf_longitude;
                // postArticle and editArticle read them back as gpsWVal and gpsJVal, so a post
                // sent before any fix arrives uses whatever was stored earlier.
                ShareUtil.setValue("spf_latitude", amapLocation.getLatitude() + "");
                ShareUtil.setValue("spf_longitude", amapLocation.getLongitude() + "");
                // Stops after the first successful fix; on an error the client is not stopped
                // and keeps trying.
                mlocationClient.stopLocation();
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }

        }
    }


    /**
     * 根据不同的 key_channel_id 加载不同的Title
     */
    private String getmTitle(){
        String title = "信息";
        // key_channel_id must be present, because a switch on a null String throws
        // NullPointerException; codes not listed here keep the default title.
        switch (getIntent().getStringExtra("key_channel_id")){
            case "021":
                title = "出售";
                break;
            case "019":
                title = "打听";
                break;
            case "022":
                title = "顺风车";
                break;
            case "004":
                // Besides setting the title, this channel relabels the title field and its hint.
                binding.titleTv.setText("店铺名称");
                binding.titleEt.setHint("请输入店铺名称");
                title = "商铺";
                break;
            case "013":
                title = "二手市场";
                break;
            case "020":
                title = "便民";
                break;
            case "001":
                title = "招聘";
                break;
            case "002":
                title = "出租";
                break;
            default:
                break;
        }
        // For example, channel "021" with mId 0 gives "发布出售", and the same channel with a nonzero
        // mId gives "编辑出售".
        return (mId == 0)?("发布" + title):("编辑" + title);
    }

    /**
     * 填充编辑的数据
     */
    private void initEditData() {
        // Runs only in edit mode; in edit mode key_data must be non-null, because extList.size()
        // is called on it without a check.
        if (mId != 0){
            binding.postBtn.setText("保存");
            binding.titleEt.setText(getIntent().getStringExtra("key_title"));
            binding.describeEt.setText(getIntent().getStringExtra("key_description"));
            extList = (List<InfoDetailsBean.ListBean.ExtendfieldBean>) getIntent().getSerializableExtra("key_data");
            imgList = (List<InfoDetailsBean.ListBean.ImgListBean>) getIntent().getSerializableExtra("key_path");
            // For each form field, the first saved entry with the same Code copies its ValueString
            // into Value; fields with no match keep the value from the server.
            for (int i = 0;i<mAdapter.getMDatas().size();i++){
                for (int j = 0;j<extList.size(); j++){
                    if (extList.get(j).Code.equals(mAdapter.getMDatas().get(i).Code)){
                        mAdapter.getMDatas().get(i).Value = extList.get(j).ValueString;
                        break;
                    }
                }
            }
            // The old-photo section is shown only when the post already has images; without them
            // it stays as the layout defines it.
            if (imgList!=null && imgList.size()>0){
                //原先的选取图片
                binding.oldPhotosRecyclerView.setVisibility(View.VISIBLE);
                binding.oldPhotosTitle.setVisibility(View.VISIBLE);
                binding.newPhotosTitle.setVisibility(View.VISIBLE);
                for (int i = 0; i<imgList.size();i++){
                    oldSelectedPhotos.add(imgList.get(i).ImgUrl);
                }
                // Three columns, with vertical scrolling turned off so the grid moves with the
                // page instead of on its own.
                binding.oldPhotosRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                mPhotoAdapter2 = new PhotoAdapter2(this,oldSelectedPhotos);
                binding.oldPhotosRecyclerView.setAdapter(mPhotoAdapter2);
                binding.oldPhotosRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Marks the coming preview result as one for the old-photo list, so
                        // onActivityResult can replace oldSelectedPhotos with the photos the user
                        // keeps.
                        mRequestCode = -1;
                        isAddImage = false;
                        PhotoPreview.builder()
                                .setPhotos(oldSelectedPhotos)
                                .setCurrentItem(position)
                                .start(PostInfoActivity.this);
                    }
                }));

            }
        }
    }

    /**
     * 点击监听
     */
    private void initClickListeners() {
        binding.postBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlType = "";
                // Aborts when TextUtil.isEmpty reports the trimmed title as empty; the field's
                // hint text is passed as the second argument.
                if (TextUtil.isEmpty(binding.titleEt.getText().toString().trim(),binding.titleEt.getHint().toString().trim())){
                    return;
                }
                // Only required fields (IsNull false) are checked, using the message prefix for
                // their ControlType, and the first failure stops the whole post. Every field,
                // required or not, is still appended, with a null or empty Value written as "".
                for (int i = 0; i<mAdapter.getMDatas().size();i++){
                    if (!mAdapter.getMDatas().get(i).IsNull){
                        if ("select".equals(mAdapter.getMDatas().get(i).ControlType) && TextUtil.isEmpty(mAdapter.getMDatas().get(i).Value,"请选择"+mAdapter.getMDatas().get(i).Name)){
                            return;
                        }else if ("input".equals(mAdapter.getMDatas().get(i).ControlType) && TextUtil.isEmpty(mAdapter.getMDatas().get(i).Value,"请输入"+mAdapter.getMDatas().get(i).Name)){
                            return;
                        }else if ("button".equals(mAdapter.getMDatas().get(i).ControlType) && TextUtil.isEmpty(mAdapter.getMDatas().get(i).Value,"请添加"+mAdapter.getMDatas().get(i).Name)){
                            return;
                        }
                    }
                    String value = TextUtils.isEmpty(mAdapter.getMDatas().get(i).Value)?"":mAdapter.getMDatas().get(i).Value;
                    mControlType = mControlType + mAdapter.getMDatas().get(i).Code + "&" + value + ",";
                }
                // The photo requirement is met by either new or already-saved images.
                if (IsAlbums&&imagepathUrls.size()<=0&&oldSelectedPhotos.size()<=0){
                    ToastUtil.toast(PostInfoActivity.this,"请选择上传图片");
                    return;
                }
                // Removes the trailing comma, so fields A=x and B=null give "A&x,B&," and then
                // "A&x,B&"; if there are no fields the string stays empty.
                if (mControlType.length()>1){
                    mControlType = mControlType.substring(0,mControlType.length()-1);
                }
                // New photos are uploaded first, and the upload callback then posts with the
                // returned list; otherwise an empty image list is passed and editArticle still
                // adds the old URLs.
                if (IsAlbums&&imagepathUrls.size()>0){
                    uploadImg(true,imagepathUrls);
                }else {
                    if (mId==0){
                        postArticle("");
                    }else {
                        editArticle("");
                    }
                }
            }
        });
    }

    /**
     * 内容列表
     */
    private void initContentList(){
        // Empty until getPostContent fills it; the adapter holds this same list instance.
        mList = new ArrayList<>();
        mAdapter = new PostContentAdapter(this,mList);
        mAdapter.setOnImgItemClickListener(this);
        // Scrolling is turned off so the content list lays out at full height inside the page.
        binding.contentRecyclerView.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.contentRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 图片列表
     */
    private void initImgList(){
        // The adapter holds selectedPhotos itself, so onActivityResult only needs to change the
        // list and call notify.
        mPhotoAdapter = new PhotoAdapter(this,selectedPhotos);
        binding.recyclerViewPhoto.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.recyclerViewPhoto.setAdapter(mPhotoAdapter);
        binding.recyclerViewPhoto.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mRequestCode = -1;
                isAddImage = true;
                // view type 1 is the "add photo" cell
                if (mPhotoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    // Old images count toward the limit, capped at 5. For example, 2 old and 1 new
                    // gives 3 < 5, so the picker opens allowing 5-2=3 photos with the new one
                    // preselected; 5 old images make 0+5 not less than 5, so only the limit toast
                    // appears.
                    int oldImgNum = 0;
                    if (oldSelectedPhotos.size()>PhotoAdapter.MAX){
                        oldImgNum = PhotoAdapter.MAX;
                    }else if (oldSelectedPhotos.size()<0){
                        oldImgNum = 0;
                    }else {
                        oldImgNum = oldSelectedPhotos.size();
                    }
                    if (selectedPhotos.size()+oldImgNum<PhotoAdapter.MAX) {
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX-oldImgNum)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(PostInfoActivity.this);
                    }else {
                        ToastUtil.toast("最多上传5张图片");
                    }
                } else {
                    // Any other cell opens a preview of the new photos starting at the tapped
                    // position; the photos the user keeps come back through onActivityResult.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(PostInfoActivity.this);
                }
            }
        }));
    }

    /**
     * Encoded images for a content field's upload; rebuilt whenever a picker result with photos
     * arrives.
     */
    private List<String> imgCodeUrls = new ArrayList<>();
    /**
     * @param isImage (判断是否是图片)
     * @param imgUrls 将多个路径 传递给{@link OkHttpUtils#uploadImg(Context, String, List, OkHttpUtils._CallBack)}
     */
    private void uploadImg(final boolean isImage,List<String> imgUrls) {
        // The response's list string is the server's image reference. With isImage true it becomes
        // imageList for the post; otherwise it is stored as the Value of the field at index
        // mAdapter.getmRequestCode(). A status other than 1, or a failure, changes nothing.
        OkHttpUtils.uploadImg(this, "common/PublicOperation/UploadPicMobile", imgUrls, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                UploadImgBean bean = new Gson().fromJson(json,UploadImgBean.class);
                if (bean.status == 1){
                    if (isImage){
                        if (mId==0){
                            postArticle(bean.list);
                        }else {
                            editArticle(bean.list);
                        }
                    }else {
                        mAdapter.getMDatas().get(mAdapter.getmRequestCode()).Value = bean.list;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    /**
     * 发布信息
     * @param imgList 图片路径
     */
    private void postArticle(String imgList) {

        HashMap<String,Object> params = new HashMap<>();
        params.put("code",getIntent().getStringExtra("key_channel_id"));
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("categoryId",getIntent().getStringExtra("key_category_id"));
        // regionId is always sent empty, and siteId falls back to "0" when no site is stored.
        params.put("regionId","");
        params.put("siteId", ShareUtil.getStringValue("spf_site","0"));
        params.put("title",binding.titleEt.getText().toString().trim());
        params.put("description",binding.describeEt.getText().toString().trim());
        params.put("gpsWVal", ShareUtil.getStringValue("spf_latitude"));
        params.put("gpsJVal",ShareUtil.getStringValue("spf_longitude"));
        // The packed "Code&Value" string built by the post-button handler.
        params.put("ControlType",mControlType);
        params.put("imageList",imgList);
        // pArticleId is sent only when the launcher passed a nonzero shop id.
        if (getIntent().getLongExtra("key_shop_id",0)!=0){
            params.put("pArticleId",getIntent().getLongExtra("key_shop_id",0));
        }
        OkHttpUtils.doPost(this, "common/APIIndex/PostAddArticle", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                // On status 1 the launching activity receives RESULT_OK and this screen closes; on
                // any other status the server's msg is shown and the form stays open.
                if (bean.status == 1){
                    ToastUtil.toast("发布成功！");
                    setResult(Activity.RESULT_OK);
                    finish();
                }else{
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    /**
     * 获取内容
     */
    private void getPostContent(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("code",getIntent().getStringExtra("key_channel_id"));
        // Fetches the form fields for the channel; fields keep the order of the server's Result
        // list.
        OkHttpUtils.doPost(this, "common/APIIndex/PostChannel_field", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                PostBean bean = new Gson().fromJson(json,PostBean.class);
                if (bean.status == 1){
                    IsAlbums = bean.list.IsAlbums;
                    // The photo grid's visibility follows the channel's IsAlbums flag.
                    binding.recyclerViewPhoto.setVisibility(IsAlbums?View.VISIBLE:View.GONE);
                    mList.clear();
                    mList.addAll(bean.list.Result);
                    mAdapter.notifyDataSetChanged();
                    // Saved edit values can only be merged once the fields exist, which is why
                    // this call lives in the callback and not in onCreate.
                    initEditData();
                }else{
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }


    /**
     * Puts the old image URLs in front of path with commas. For example, old [a,b] with path ""
     * gives "a,b", with path "c" gives "a,b,c", and with no old images path comes back unchanged.
     */
    private String getOldImagePath(String path){
        String oldStr = "";
        for (int i = 0 ;i<oldSelectedPhotos.size();i++){
            oldStr += oldSelectedPhotos.get(i) + ",";
        }
        if (!TextUtils.isEmpty(oldStr)) {
            if (TextUtils.isEmpty(path)) {
                path = oldStr.substring(0, oldStr.length() - 1);
            }else {
                path = oldStr + path;
            }
        }
        return path;
    }

    /**
     * 编辑信息
     * @param imgList 图片路径
     */
    private void editArticle(String imgList) {
        String oldImage = getOldImagePath(imgList);
        HashMap<String,Object> params = new HashMap<>();
        params.put("code",getIntent().getStringExtra("key_channel_id"));
        params.put("token", ShareUtil.getStringValue("spf_token"));
        // In edit mode categoryId is always 0, and the post is identified by the id taken from
        // key_id.
        params.put("categoryId",0);
        params.put("regionId","");
        params.put("siteId", ShareUtil.getStringValue("spf_site","0"));
        params.put("title",binding.titleEt.getText().toString().trim());
        params.put("description",binding.describeEt.getText().toString().trim());
        params.put("gpsWVal", ShareUtil.getStringValue("spf_latitude"));
        params.put("gpsJVal",ShareUtil.getStringValue("spf_longitude"));
        params.put("ControlType",mControlType);
        params.put("imageList",oldImage);
        params.put("id",getIntent().getLongExtra("key_id",0));
        OkHttpUtils.doPost(this, "common/APIIndex/PostEdit", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                if (bean.status == 1){
                    ToastUtil.toast("编辑成功！");
                    // On success a "boo_true" flag is stored under spf_edit_shop before RESULT_OK
                    // is returned and the screen closes.
                    ShareUtil.setValue("spf_edit_shop","boo_true");
                    setResult(Activity.RESULT_OK);
                    finish();
                }else{
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and preview results both come back under this same check.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            // A content-field image: each picked path is decoded to a sample no larger than
            // 480x640, encoded, and uploaded with isImage false. When nothing is picked the
            // field's Value is cleared instead.
            if (mRequestCode == mAdapter.getmRequestCode()){
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                Bitmap bitmap ;
                if (photos!=null){
                    imgCodeUrls.clear();
                    for (int i = 0 ;i<photos.size();i++){
                        bitmap = BitmapUtils.decodeSampledBitmapFromFd(photos.get(i),480,640);
                        imgCodeUrls.add(BitmapUtils.BitmapToString(bitmap));
                    }
                }
                if (imgCodeUrls.size()>0){
                    uploadImg(false,imgCodeUrls);
                }else {
                    mAdapter.getMDatas().get(mAdapter.getmRequestCode()).Value = null;
                    mAdapter.notifyDataSetChanged();
                }
            }else {
                // Both new-photo lists are replaced by the returned selection, so photos removed
                // in the preview or picker are dropped from the post too.
                if (isAddImage){
                    List<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    }
                    Bitmap bitmap ;
                    if (photos!=null){
                        selectedPhotos.clear();
                        imagepathUrls.clear();
                        for (int i = 0 ;i<photos.size();i++){
                            bitmap = BitmapUtils.decodeSampledBitmapFromFd(photos.get(i),480,640);
                            imagepathUrls.add(BitmapUtils.BitmapToString(bitmap));
                        }
                        selectedPhotos.addAll(photos);
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }else {
                    List<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    }
                    // The old-photo list is replaced by the photos kept in the preview; when none
                    // remain, the old-photo title and grid are hidden.
                    if (photos!=null){
                        oldSelectedPhotos.clear();
                        oldSelectedPhotos.addAll(photos);
                    }
                    if (oldSelectedPhotos==null || oldSelectedPhotos.size()<=0){
                        binding.oldPhotosTitle.setVisibility(View.GONE);
                        binding.oldPhotosRecyclerView.setVisibility(View.GONE);
                    }
                    mPhotoAdapter2.notifyDataSetChanged();
                }
            }
        }else if (requestCode == mAdapter.getmRequestCode() && resultCode == RESULT_OK && data != null){
            mAdapter.getMDatas().get(mAdapter.getmRequestCode()).Value = data.getStringExtra("key_attribute_value");
            mAdapter.getMDatas().get(mAdapter.getmRequestCode()).Id = data.getLongExtra("key_attribute_id",0);
            mAdapter.notifyDataSetChanged();
        }else if (requestCode == 105 && resultCode == RESULT_OK){
            mAdapter.getMDatas().get(mAdapter.getmRequestCode()).Value = "";
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void OnItemClick(int mRequestCode, PostContentAdapter.MyViewHolder holder) {
        holder.binding.contentTv.setVisibility(View.GONE);
        holder.binding.imageLine.setVisibility(View.VISIBLE);
        holder.binding.imageIv.setVisibility(View.VISIBLE);
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .setSelected(null)
                .start(PostInfoActivity.this);
    }
}
