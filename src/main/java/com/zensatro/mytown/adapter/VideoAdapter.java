/*
 * Binds InfoListBean.ListBean items to rows that each hold a MyJCVideoPlayerStandard player, sized
 * to the screen width at 16:9 and set up with the first entry of the item's Article_video list.
 * For a non-empty path, setVideoImg fills the player's thumbnail on a background thread. It reuses
 * a JPEG cached in a MyTown folder on external storage, or else grabs a frame with
 * MediaMetadataRetriever, saves it there and shows it. Results come back through runOnUiThread and
 * are applied only while the player still holds the same url.
 */
package com.zensatro.mytown.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 视频Adapter
 */

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    /**
     * The caller's list, indexed by position; for each item only the first Article_video entry is
     * used.
     */
    private List<InfoListBean.ListBean> mDatas;
    /**
     * Must be an Activity, because setVideoImg casts it to post results with runOnUiThread.
     */
    private Context mContext;

    public VideoAdapter(Context context, List<InfoListBean.ListBean> mList) {
        mContext = context;
        mDatas = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(mContext).inflate(R.layout.item_list_video, parent, false);
        return new MyViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Items without a video (an empty or null list, or an empty path) empty the player and
        // show the placeholder image, so a recycled holder keeps nothing of the previous item.
        if (mDatas.get(position).Article_video != null && mDatas.get(position).Article_video.size() > 0) {
            // Player width is the screen width less the 20dp taken by the 10dp side margins below.
            // Height is width / 16 * 9 in integer math, so 1060 px wide gives 1060 / 16 = 66,
            // times 9 = 594 px.
            int width = DisplayUtil.getDisplayWidth(mContext) - DisplayUtil.dip2px(mContext, 20);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 16 * 9);
            params.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 3));
            holder.binding.videoplayer.setLayoutParams(params);
            if (TextUtils.isEmpty(mDatas.get(position).Article_video.get(0).VideoPath)) {
                // An empty path still calls setUp with empty strings, so the player drops the
                // previous item's video.
                holder.binding.videoplayer.setUp("", 1, "");
                holder.binding.videoplayer.thumbImageView.setImageResource(R.drawable.icon_diban);
            } else {
                // A null or empty VideoName becomes an empty title.
                holder.binding.videoplayer.setUp(mDatas.get(position).Article_video.get(0).VideoPath, 1, TextUtils.isEmpty(mDatas.get(position).Article_video.get(0).VideoName) ? "" : mDatas.get(position).Article_video.get(0).VideoName);
                // Starts on every bind that has a path; the cached JPEG spares repeat binds from
                // extracting the frame again.
                setVideoImg(mDatas.get(position).Article_video.get(0).VideoPath, holder.binding.videoplayer);
            }
            holder.binding.videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // These fields are static, so setting them here sets the fullscreen and normal
            // orientation for every player instance.
            MyJCVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            MyJCVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            holder.binding.videoplayer.setUp("", 1, "");
            holder.binding.videoplayer.thumbImageView.setImageResource(R.drawable.icon_diban);
        }
    }

    //加载视频第一帧
    private void setVideoImg(final String url, final MyJCVideoPlayerStandard player) {
        // Taken from the player passed in, so the background thread writes only to this row's
        // thumbnail view.
        final ImageView imageView = player.thumbImageView;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cache name is the text between the last "/" and the last ".", so
                    // ".../media/clip.mp4" gives "clip". A url with no "." after the last "/"
                    // makes substring throw, and the catch below ends the work.
                    int start = url.lastIndexOf("/");
                    int end = url.lastIndexOf(".");
                    final String videoName = url.substring(start + 1, end);
                    // Two urls that end in the same file name share this cache file.
                    final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyTown" + File.separator + videoName + ".jpg");
                    if (file.exists()) {
                        // The cached image is not shown when the Context is null or its Activity
                        // is finishing.
                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A row bound to another item meanwhile keeps its own image.
                                    if (url.equals(player.url)) {
                                        // If Glide cannot load the file, the black_color drawable
                                        // is shown instead.
                                        Glide.with(mContext).load(file).error(R.drawable.black_color).into(imageView);
                                    }
                                }
                            });
                        }
                    } else {
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        // Sets the url as a remote source with no extra headers, so the frame is
                        // read over the network.
                        media.setDataSource(url, new HashMap<String, String>());
                        // getFrameAtTime with no time argument returns a frame the platform picks.
                        // It may be null, and then compress throws and the catch ends the work.
                        final Bitmap bitmap = media.getFrameAtTime();
                        // The MyTown folder is not created here; if it is missing, this
                        // constructor throws and no thumbnail is shown.
                        FileOutputStream outStream = new FileOutputStream(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyTown" + File.separator + videoName + ".jpg"));
                        // Quality 10 keeps the cached file small. This bind shows the full
                        // in-memory bitmap, and only later binds read the compressed file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, outStream); // 第二个参数: 压缩质量. 可选范围0-100
                        outStream.close();
                        media.release();
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same check as for the cached image: if the player was set up
                                // with another url in the meantime, the frame is dropped.
                                if (url.equals(player.url)) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure, from a bad url to a write error, is only logged and no new
                    // thumbnail is set.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ItemListVideoBinding binding;

        public MyViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
