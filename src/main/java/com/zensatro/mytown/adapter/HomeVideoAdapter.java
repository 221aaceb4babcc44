/*
 * Shows up to five video items in a list, each row holding a video player sized to the screen, and
 * fills the player's thumbnail with a frame taken from the video. getView sets the player up from
 * the item's first Article_video entry. setVideoImg then works on a background thread: it reuses a
 * JPEG cached under MyTown in external storage when one is there, and otherwise grabs a frame from
 * the video URL, saves it there and shows it. The images are posted back to the UI thread and
 * applied only if the player still holds the same URL.
 */
package com.zensatro.mytown.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.InfoListBean;
import com.zensatro.mytown.databinding.ItemListVideoBinding;
import com.zensatro.mytown.util.DisplayUtil;
import com.zensatro.mytown.view.MyJCVideoPlayerStandard;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

public class HomeVideoAdapter extends BaseAdapter {
    private Context mContext;
    private List<InfoListBean.ListBean> mDatas;

    public HomeVideoAdapter(Context context, List<InfoListBean.ListBean> list) {
        mContext = context;
        mDatas = list;
    }

    @Override
    public int getCount() {
        // At most five rows: 8 items give 5, 3 give 3, and none give 0.
        return mDatas.size() <= 5 ? mDatas.size() : 5;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_video, null);
            holder.binding = DataBindingUtil.bind(convertView);
            // The player is the display width less 20 dp and 9/16 as tall, dividing first: a 1060
            // px width gives 66 * 9 = 594 px. Margins are 10 dp on the sides and 3 dp at top and
            // bottom.
            int width = DisplayUtil.getDisplayWidth(mContext) - DisplayUtil.dip2px(mContext, 20);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width / 16 * 9);
            layoutParams.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 3));
            holder.binding.videoplayer.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else
            holder = (MyViewHolder) convertView.getTag();
        // Items without a video (an empty or null list, or an empty path) empty the player and
        // show the placeholder image, so a recycled row keeps nothing of the previous item.
        if (mDatas.get(position).Article_video != null && mDatas.get(position).Article_video.size() > 0) {
            if (TextUtils.isEmpty(mDatas.get(position).Article_video.get(0).VideoPath)) {
                holder.binding.videoplayer.setUp("", 1, "");
                holder.binding.videoplayer.thumbImageView.setImageResource(R.drawable.icon_diban);
            } else {
                // Only the first Article_video entry is used; a null or empty VideoName becomes an
                // empty title.
                holder.binding.videoplayer.setUp(mDatas.get(position).Article_video.get(0).VideoPath, 1, TextUtils.isEmpty(mDatas.get(position).Article_video.get(0).VideoName) ? "" : mDatas.get(position).Article_video.get(0).VideoName);
                // setVideoImg runs on every bind with a path, so each bind starts a new background
                // thread for this URL.
                setVideoImg(mDatas.get(position).Article_video.get(0).VideoPath, holder.binding.videoplayer);
            }
            holder.binding.videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // These fields are static, so the orientations apply to every MyJCVideoPlayerStandard
            // in the app, not just this row.
            MyJCVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//横向全屏
            MyJCVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//纵向非全屏
        } else {
            holder.binding.videoplayer.setUp("", 1, "");
            holder.binding.videoplayer.thumbImageView.setImageResource(R.drawable.icon_diban);
        }
        return convertView;
    }

    private void setVideoImg(final String url, final MyJCVideoPlayerStandard player) {
        final ImageView imageView = player.thumbImageView;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cache name is the text between the last slash and the last dot, so a
                    // path ending in /v/clip01.mp4 gives clip01. If the URL has no dot after its
                    // last slash, substring throws and the catch leaves the thumbnail unchanged.
                    int firstIndex = url.lastIndexOf("/");
                    int lastIndex = url.lastIndexOf(".");
                    final String videoName = url.substring(firstIndex + 1, lastIndex);
                    final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyTown" + File.separator + videoName + ".jpg");
                    if (file.exists()) {
                        // A cached frame is reused without opening the video. The null and
                        // isFinishing checks keep the image from being posted to a screen that is
                        // closing.
                        if (mContext != null && !((Activity) mContext).isFinishing())
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A row bound to another item meanwhile keeps its own image.
                                    if (url.equals(player.url)) {
                                        Glide.with(mContext).load(file).error(R.drawable.black_color).into(imageView);
                                    }
                                }
                            });
                    } else {
                        // With no cache file, the retriever opens the URL with an empty header map
                        // and takes a representative frame. The frame is saved as a JPEG at
                        // quality 10 for later binds, while the full bitmap in memory is what gets
                        // shown now.
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        media.setDataSource(url, new HashMap());
                        final Bitmap bitmap = media.getFrameAtTime();
                        // FileOutputStream throws if the MyTown directory does not exist; the
                        // catch then prints the error and no thumbnail is set.
                        FileOutputStream outStream = new FileOutputStream(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyTown" + File.separator + videoName + ".jpg"));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, outStream);
                        outStream.close();
                        media.release();
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (url.equals(player.url)) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    static class MyViewHolder {
        ItemListVideoBinding binding;
    }
}
