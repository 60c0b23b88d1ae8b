/*
 * Shows comments as rows split into a friend section and an other-users section, with the boundary
 * at mFriendComment.friendCommentEndIndex. Rows are inflated, tagged with a ViewHolder and bound
 * only the first time a position is requested, then served from viewMap, so header choices and
 * texts are fixed when a row is first shown. bindView decides which of two header bars a row
 * carries from its position and the FriendComment counts and levels. It then fills the comment
 * fields and makes the avatar open the commenter's profile.
 */
package com.rallara.ui.uicommon.adapterBase.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentFriendList.CommentFriendListResponseData;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.util.IntentUtils;
import com.rallara.ui.control.UserData;
import com.rallara.ui.info.FriendComment;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentAdapter extends ArrayAdapter<CommentFriendListResponseData.Comment> {

    private static final String TAG = "TypesAdapter";
    private LayoutInflater mInflater;

    /**
     * Rows are cached by position and never removed here, so convertView is ignored and each
     * position is bound once.
     */
    private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
    private int mResource;
    private ArrayList<CommentFriendListResponseData.Comment> objects = null;
    private AsyncImageLoader mAsyncImageLoader;
    /**
     * Provides the section boundary and the counts and levels shown in both header bars. Its
     * values are read when each row is first bound, not when they change later.
     */
    private FriendComment mFriendComment;
    private Context mContext;

    public CommentAdapter(Context context, int resource, ArrayList<CommentFriendListResponseData.Comment> objects,
                          FriendComment mFriendComment) {
        super(context, resource, 0, objects);
        mContext = context;
        mAsyncImageLoader = new AsyncImageLoader();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mResource = resource;
        this.objects = objects;
        this.mFriendComment = mFriendComment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return objects == null ? 0 : objects.size();
    }

    @Override
    public View getView(int positon, View convertView, ViewGroup parent) {
        return createViewFromResource(positon, convertView, parent, mResource);
    }

    /**
     * 为每个子列表项创建(或从缓存中获取)并且填充所有的控件数据
     * @param positon 子列表索引
     * @param convertView 用于显示传递具体数据的布局
     * @param parent 子列表项的父视图
     * @param resource 定义好的xml本地资源
     * @return 返回本次创建好的列表项视图
     */
    private View createViewFromResource(int positon, View convertView,ViewGroup parent, int resource) {
        View rowView = null;
        rowView = viewMap.get(positon);
        if(rowView == null){
            rowView = mInflater.inflate(resource, null);
            ViewHolder mHolder = getViewHolder(rowView);
            rowView.setTag(mHolder);
            // bindView reads the holder from the tag, so setTag has to come first.
            bindView(positon, rowView);
            viewMap.put(positon, rowView);
        }
        return rowView;
    }

    /**
     * 把数据绑定到Item视图上<br>
     * @param position 子列表视图的索引位置
     * @param rowView 一个子列表显示的视图
     */
    private void bindView(int position, View rowView) {

        ViewHolder mHolder = (ViewHolder) rowView.getTag();
        // Declared final so the avatar click listener below captures this row's comment.
        final CommentFriendListResponseData.Comment resource = getItem(position);

		/**
		 * 没有友人点评(friendCommentEndIndex为0)时，在第一项显示友人点评标题
		 */
        if(this.mFriendComment.friendCommentEndIndex==0&&position==0){
            //友人点评
            mHolder.mFriendSeparatedLayout.setVisibility(View.VISIBLE);
            // Reached only for position 0 when the friend section is empty. This row then also
            // gets the other-comments header from the next block, so both bars stack above the
            // first comment.
            mHolder.mFriendSeparatedMessage.setText(String.format(mContext.getString(R.string.fl_attention_comment_friend), this.mFriendComment.friendCommentCount));

            mHolder.mFriendSeparatedStars.setRating(0f);
            // Stars stay hidden in both branches; only the summary text depends on whether
            // UserData reports a logged-in user.
            if(!UserData.isLogin(mContext)){
                mHolder.mFriendSeparatedZongping.setText(R.string.fl_attention_comment_friend_msg1);
                mHolder.mFriendSeparatedStars.setVisibility(View.GONE);
            }else{
                mHolder.mFriendSeparatedZongping.setText(R.string.fl_attention_comment_friend_msg2);
                mHolder.mFriendSeparatedStars.setVisibility(View.GONE);
            }

        }else
            //隐藏 ;记住：使用INVISIBLE 在屏幕上一直会充当一个隐含的预留位置。而GONE是直接移除！
            mHolder.mFriendSeparatedLayout.setVisibility(View.GONE);

        // With friendCommentEndIndex 3, position 0 gets the friend-comment header with
        // friendCommentCount and friendCommentLevel, and position 3 gets the other-comments header
        // with commentCount and commentLevel. Positions 1, 2, 4 and beyond get none. With 0, this
        // first branch wins at position 0, so the friend-level branch below is never used.
        if(position==mFriendComment.friendCommentEndIndex){
            // 网友点评
            mHolder.mSeparatedLayout.setVisibility(View.VISIBLE);
            String message = String.format(mContext.getString(R.string.fl_other_comment_friend), this.mFriendComment.commentCount);
            mHolder.mSeparatedMessage.setText(message);

            // commentLevel is converted with Float.valueOf and set directly, without
            // AppUtil.getRating, unlike the per-comment stars below.
            mHolder.mSeparatedStars.setRating(Float.valueOf(this.mFriendComment.commentLevel));
        }else if(position==0){
            // 关注友人点评
            mHolder.mSeparatedLayout.setVisibility(View.VISIBLE);
            String message = String.format(mContext.getString(R.string.fl_attention_comment_friend), this.mFriendComment.friendCommentCount);
            mHolder.mSeparatedMessage.setText(message);

            mHolder.mSeparatedStars.setRating(Float.valueOf(this.mFriendComment.friendCommentLevel));
        }else{
            mHolder.mSeparatedLayout.setVisibility(View.GONE);
        }

        mHolder.mCommentName.setText(resource.name);
        // The per-comment level goes through AppUtil.getRating before reaching the RatingBar.
        mHolder.mCommentStars.setRating(AppUtil.getRating(resource.level));
        mHolder.mCommentRevertContent.setText(resource.content);
        mHolder.mCommentCellphone.setText(resource.model);
        mHolder.mCommentTime.setText(resource.commentTime);

        mAsyncImageLoader.setViewImage(mHolder.mCommentHearImage, resource.logourl);
        mHolder.mCommentHearImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the user info screen for the commenter identified by this row's uuid.
                IntentUtils.forwardToUserInfo(mContext,resource.uuid);
            }
        });

    }

    /**
     * 初始化ViewHolder
     * @param convertView
     * @return 返回ViewHolder
     */
    private ViewHolder getViewHolder(View convertView) {

        // Looks up the header and comment child views once per inflated row so binding does not
        // repeat findViewById.
        ViewHolder mHolder = new ViewHolder();

        mHolder.mFriendSeparatedLayout = (RelativeLayout) convertView.findViewById(R.id.fl_comment_hear_friend_title_layout);
        mHolder.mFriendSeparatedZongping = (TextView) convertView.findViewById(R.id.fl_comment_hear_friend_title_zongping);
        mHolder.mFriendSeparatedMessage = (TextView) convertView.findViewById(R.id.fl_comment_hear_friend_title_text);
        mHolder.mFriendSeparatedStars = (RatingBar) convertView.findViewById(R.id.fl_comment_hear_friend_title_stars);

        mHolder.mSeparatedLayout = (RelativeLayout) convertView.findViewById(R.id.fl_comment_hear_title_layout);
        mHolder.mSeparatedMessage = (TextView) convertView.findViewById(R.id.fl_comment_hear_title_text);
        mHolder.mSeparatedStars = (RatingBar) convertView.findViewById(R.id.fl_comment_hear_title_stars);

        mHolder.mCommentName = (TextView) convertView.findViewById(R.id.fl_comment_name);
        mHolder.mCommentStars = (RatingBar) convertView.findViewById(R.id.fl_comment_stars);
        mHolder.mCommentRevertContent = (TextView) convertView.findViewById(R.id.fl_comment_revert_content);
        mHolder.mCommentCellphone = (TextView) convertView.findViewById(R.id.fl_comment_cellphone);
        mHolder.mCommentTime = (TextView) convertView.findViewById(R.id.fl_comment_time);
        mHolder.mCommentHearImage = (ImageView) convertView.findViewById(R.id.fl_comment_hear_image);

        return mHolder;
    }

    /**
     * 列表视图的每一项ViewHolder
     */
    static class ViewHolder {

        RelativeLayout mFriendSeparatedLayout;
        TextView mFriendSeparatedZongping;
        TextView mFriendSeparatedMessage;
        RatingBar mFriendSeparatedStars;

        RelativeLayout mSeparatedLayout;
        TextView mSeparatedMessage;
        RatingBar mSeparatedStars;

        TextView mCommentName;//用户名
        RatingBar mCommentStars;//评论星级
        TextView mCommentRevertContent;//评论内容
        TextView mCommentCellphone;//用户手机型号
        TextView mCommentTime;//评论时间
        ImageView mCommentHearImage;//用户图像
    }

}
