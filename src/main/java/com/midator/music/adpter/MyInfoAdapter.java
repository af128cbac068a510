/*
 * Binds a user's profile screen into one RecyclerView. Adapter position 0 is a profile header,
 * position 1 is an achievements strip, and each later position is one entry of the result's
 * lead-song list, at list index position minus 2. setData stores a MyInfoResult that every bind
 * reads; until one is set, getItemCount still reports three rows, which are inflated but left
 * mostly unfilled. The relation type in the result decides which header buttons show, and whether
 * the screen acts as the user's own profile (type 3) or someone else's. Actions beyond opening a
 * screen go out through MyinfoClickListener, while the edit and achievement screens are started
 * here from the stored context.
 */
package com.midator.music.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midator.music.R;
import com.midator.music.client.result.Leadsongs;
import com.midator.music.client.result.MyInfoResult;
import com.midator.music.ui.AchievementActivity;
import com.midator.music.ui.EditMyInfoActivity;
import com.midator.music.ui.MyInfoActivity;
import com.midator.music.utils.AppManager;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.view.VoiceLine;
import com.ljy.devring.DevRing;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder casts each holder to the type
 * onCreateViewHolder built for that position; the casts hold only while getItemViewType and
 * onCreateViewHolder keep the same position-to-layout mapping.
 */
public class MyInfoAdapter extends RecyclerView.Adapter {
    /**
     * Used to start EditMyInfoActivity and AchievementActivity from click handlers, so it has to
     * be a context that can start activities.
     */
    protected Context context;
    /**
     * View-type codes returned by getItemViewType: position 0 gets viewTypes[0], position 1 gets
     * viewTypes[1], every later position gets viewTypes[2]. onCreateViewHolder maps them back, and any
     * code other than the first two builds a song row.
     */
    int[] viewTypes = {17, 34, 51};
    /**
     * Lit achievement icons, indexed by achievement id minus one: indexes 0 to 7 are the 01 series
     * v1 to v8 and 8 to 11 the 02 series v1 to v4, so valid ids run from 1 to 12.
     */
    int[] ints_achieve_pic = {R.mipmap.ic_achieve_01_v1,R.mipmap.ic_achieve_01_v2,R.mipmap.ic_achieve_01_v3,R.mipmap.ic_achieve_01_v4,R.mipmap.ic_achieve_01_v5,R.mipmap.ic_achieve_01_v6,R.mipmap.ic_achieve_01_v7,R.mipmap.ic_achieve_01_v8,R.mipmap.ic_achieve_02_v1,R.mipmap.ic_achieve_02_v2,R.mipmap.ic_achieve_02_v3,R.mipmap.ic_achieve_02_v4};
    /**
     * Dark counterparts in the same order as ints_achieve_pic, so one index selects the same
     * achievement in either array; both arrays must keep equal length and order.
     */
    int[] ints_achieve_pic_dark = {R.mipmap.ic_achieve_01_v1_dark,R.mipmap.ic_achieve_01_v2_dark,R.mipmap.ic_achieve_01_v3_dark,R.mipmap.ic_achieve_01_v4_dark,R.mipmap.ic_achieve_01_v5_dark,R.mipmap.ic_achieve_01_v6_dark,R.mipmap.ic_achieve_01_v7_dark,R.mipmap.ic_achieve_01_v8_dark,R.mipmap.ic_achieve_02_v1_dark,R.mipmap.ic_achieve_02_v2_dark,R.mipmap.ic_achieve_02_v3_dark,R.mipmap.ic_achieve_02_v4_dark};

    /**
     * Leaves myinfoClickListener null; the report, share and play clicks check for that, but the
     * follow, chat and gift buttons of the header call the listener directly.
     */
    public MyInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Receives every header and song-row action; it is null only when the one-argument constructor
     * was used.
     */
    private MyinfoClickListener myinfoClickListener;
    /**
     * The single data source for all rows; the play handler reads it again at click time, not only
     * at bind time.
     */
    private MyInfoResult myInfoResult;

    public MyInfoAdapter(Context context, MyinfoClickListener myinfoClickListener) {
        this.context = context;
        this.myinfoClickListener = myinfoClickListener;
    }

    /**
     * A null argument keeps the previous result, for example setData(a) then setData(null) leaves
     * a in place. No notify call happens here, so the caller has to notify the RecyclerView for
     * rows to rebind.
     */
    public void setData(MyInfoResult result) {
        this.myInfoResult = result == null ? this.myInfoResult : result;
    }

    /**
     * Each view type inflates its own layout with attachToRoot false, leaving the RecyclerView to
     * attach the row to the parent.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == this.viewTypes[0]) {
            return new MyViewHolderHead(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myinfoheader, parent, false));
        } else if (viewType == this.viewTypes[1]) {
            return new MyViewHolderHeadTwo(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myinfoheadertwo, parent, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myleadersing, parent, false));
        }

    }

    /**
     * Chooses the branch by position rather than by holder type, matching getItemViewType;
     * position is final so click handlers can capture it, which means they keep the position from
     * this bind even if the row later moves.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) {
            MyViewHolderHead myViewHolder = (MyViewHolderHead) holder;
            // Wired outside the null check, so the exit icon works even before any result has been
            // set.
            myViewHolder.ivTitleExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().finishActivity(MyInfoActivity.class);
                }
            });
            if (myInfoResult!=null){
                // Relation types 0 to 2 set the follow button and chat visibility, 3 hides the
                // chat, follow and gift buttons, and any other value leaves the buttons as the
                // layout or a previous bind left them.
                switch (myInfoResult.getRelactiontype()) {
                    case 0:
                        myViewHolder.btAttention.setText("未关注");
                        myViewHolder.btChat.setVisibility(View.INVISIBLE);
                        myViewHolder.btAttention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Called without a null check, so this path needs the two-argument
                                // constructor.
                                myinfoClickListener.attention();
                            }
                        });
                        break;
                    case 1:
                        myViewHolder.btAttention.setText("已关注");
                        myViewHolder.btChat.setVisibility(View.INVISIBLE);
                        myViewHolder.btAttention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myinfoClickListener.unattention();
                            }
                        });
                        break;
                    case 2:
                        // Type 2 differs from type 1 only in making the chat button visible.
                        myViewHolder.btAttention.setText("已关注");
                        myViewHolder.btChat.setVisibility(View.VISIBLE);
                        myViewHolder.btAttention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myinfoClickListener.unattention();
                            }
                        });
                        break;
                    case 3:
                        myViewHolder.btChat.setVisibility(View.INVISIBLE);
                        myViewHolder.btAttention.setVisibility(View.INVISIBLE);
                        myViewHolder.btSendgift.setVisibility(View.INVISIBLE);
                        break;
                }
                // The chat and gift listeners are set for every relation type, including 3 where
                // both buttons are hidden.
                myViewHolder.btChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myinfoClickListener.chat();
                    }
                });
                myViewHolder.btSendgift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myinfoClickListener.sendgift();
                    }
                });
                //头像
                DevRing.imageManager().loadNet(myInfoResult.getHeadimg(), myViewHolder.ivIMG);
                //a,b,c
                myViewHolder.tvA.setText(myInfoResult.getQclevels().get(0).getNum()+"");
                // Together with the line above, this reads indexes 0 to 2 of getQclevels, so that
                // list must hold at least three entries or an IndexOutOfBoundsException ends the
                // bind.
                myViewHolder.tvB.setText(myInfoResult.getQclevels().get(1).getNum()+"");
                myViewHolder.tvC.setText(myInfoResult.getQclevels().get(2).getNum()+"");
                //活跃度
                myViewHolder.tvActive.setText(myInfoResult.getActivelevel()+"");
                //参赛次数
                myViewHolder.tvAlltimes.setText(myInfoResult.getMatchnum());
                //地区
                myViewHolder.tvCity.setText(myInfoResult.getArea());
                //钻石
                myViewHolder.tvDiamons.setText(myInfoResult.getPaynum());
                //收到礼物的次数
                myViewHolder.tvGifttimes.setText(myInfoResult.getReceivegiftnum());
                //判断是否自己
                if (myInfoResult.getRelactiontype()==3) {
                    // Type 3 is treated as the viewer's own profile: the report icon is removed
                    // with GONE and the edit text opens EditMyInfoActivity.
                    myViewHolder.ivSandian.setVisibility(View.GONE);
                    myViewHolder.tvEditinfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, EditMyInfoActivity.class));
                        }
                    });
                } else {
                    // For other users the edit text is only made INVISIBLE, so it keeps its space
                    // in the layout, while the report icon is shown and wired to report.
                    myViewHolder.tvEditinfo.setVisibility(View.INVISIBLE);
                    myViewHolder.ivSandian.setVisibility(View.VISIBLE);
                    myViewHolder.ivSandian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myinfoClickListener != null) {
                                myinfoClickListener.report();
                            }

                        }
                    });
                }
                //关注数量
                myViewHolder.tvMyAttention.setText(myInfoResult.getFollownum());
                //粉丝数量
                myViewHolder.tvMyFanstime.setText(myInfoResult.getFollowednum());
                //昵称
                myViewHolder.tvNickname.setText(myInfoResult.getNickname());
                //用户编号
                myViewHolder.tvRoleid.setText(myInfoResult.getUsercode());
                //星座
                myViewHolder.tvStar.setText(myInfoResult.getConstellation());
                //参与qc的次数
                myViewHolder.tvVietimes.setText(myInfoResult.getQcnum());
                //年龄
                myViewHolder.tvYears.setText(myInfoResult.getAge());
            }

        } else if (position == 1) {
            MyViewHolderHeadTwo viewHolderTwo = (MyViewHolderHeadTwo) holder;
            if (myInfoResult!=null){
                // The label shows the size of the achievement list, which can exceed the five
                // icons shown; a longer list fills all five with its first five.
                viewHolderTwo.tvAchievement.setText(myInfoResult.getAchieves().size()+"个成就");
                //成就图标
               switch (Math.min(myInfoResult.getAchieves().size(), 5)){
                   // Example: with three achievements the switch runs case 3, filling slots 1 to 3
                   // from list entries 0 to 2 and hiding slots 4 and 5; with seven it runs case 5
                   // and fills all five slots from entries 0 to 4.
                   case 0:
                       viewHolderTwo.ivAhieve1.setVisibility(View.INVISIBLE);
                       viewHolderTwo.ivAhieve2.setVisibility(View.INVISIBLE);
                       viewHolderTwo.ivAhieve3.setVisibility(View.INVISIBLE);
                       viewHolderTwo.ivAhieve4.setVisibility(View.INVISIBLE);
                       viewHolderTwo.ivAhieve5.setVisibility(View.INVISIBLE);
                       break;
                   case 1:
                       viewHolderTwo.ivAhieve2.setVisibility(View.INVISIBLE);
                       viewHolderTwo.ivAhieve3.setVisibility(View.INVISIBLE);
                       viewHolderTwo.ivAhieve4.setVisibility(View.INVISIBLE);
                       viewHolderTwo.ivAhieve5.setVisibility(View.INVISIBLE);
                       // Each filled slot also gets, through setAchieveIMG, a click handler that
                       // opens AchievementActivity.
                       setAchieveIMG(myInfoResult.getAchieves().get(0).getAchieveid(),myInfoResult.getAchieves().get(0).isIslight(),viewHolderTwo.ivAhieve1);
                       break;
                   case 2:
                       viewHolderTwo.ivAhieve3.setVisibility(View.INVISIBLE);
                       viewHolderTwo.ivAhieve4.setVisibility(View.INVISIBLE);
                       viewHolderTwo.ivAhieve5.setVisibility(View.INVISIBLE);
                       setAchieveIMG(myInfoResult.getAchieves().get(0).getAchieveid(),myInfoResult.getAchieves().get(0).isIslight(),viewHolderTwo.ivAhieve1);
                       setAchieveIMG(myInfoResult.getAchieves().get(1).getAchieveid(),myInfoResult.getAchieves().get(1).isIslight(),viewHolderTwo.ivAhieve2);
                       break;
                   case 3:
                       viewHolderTwo.ivAhieve4.setVisibility(View.INVISIBLE);
                       viewHolderTwo.ivAhieve5.setVisibility(View.INVISIBLE);
                       setAchieveIMG(myInfoResult.getAchieves().get(0).getAchieveid(),myInfoResult.getAchieves().get(0).isIslight(),viewHolderTwo.ivAhieve1);
                       setAchieveIMG(myInfoResult.getAchieves().get(1).getAchieveid(),myInfoResult.getAchieves().get(1).isIslight(),viewHolderTwo.ivAhieve2);
                       setAchieveIMG(myInfoResult.getAchieves().get(2).getAchieveid(),myInfoResult.getAchieves().get(2).isIslight(),viewHolderTwo.ivAhieve3);
                       break;
                   case 4:
                       viewHolderTwo.ivAhieve5.setVisibility(View.INVISIBLE);
                       setAchieveIMG(myInfoResult.getAchieves().get(0).getAchieveid(),myInfoResult.getAchieves().get(0).isIslight(),viewHolderTwo.ivAhieve1);
                       setAchieveIMG(myInfoResult.getAchieves().get(1).getAchieveid(),myInfoResult.getAchieves().get(1).isIslight(),viewHolderTwo.ivAhieve2);
                       setAchieveIMG(myInfoResult.getAchieves().get(2).getAchieveid(),myInfoResult.getAchieves().get(2).isIslight(),viewHolderTwo.ivAhieve3);
                       setAchieveIMG(myInfoResult.getAchieves().get(3).getAchieveid(),myInfoResult.getAchieves().get(3).isIslight(),viewHolderTwo.ivAhieve4);
                       break;
                   case 5:
                       setAchieveIMG(myInfoResult.getAchieves().get(0).getAchieveid(),myInfoResult.getAchieves().get(0).isIslight(),viewHolderTwo.ivAhieve1);
                       setAchieveIMG(myInfoResult.getAchieves().get(1).getAchieveid(),myInfoResult.getAchieves().get(1).isIslight(),viewHolderTwo.ivAhieve2);
                       setAchieveIMG(myInfoResult.getAchieves().get(2).getAchieveid(),myInfoResult.getAchieves().get(2).isIslight(),viewHolderTwo.ivAhieve3);
                       setAchieveIMG(myInfoResult.getAchieves().get(3).getAchieveid(),myInfoResult.getAchieves().get(3).isIslight(),viewHolderTwo.ivAhieve4);
                       setAchieveIMG(myInfoResult.getAchieves().get(4).getAchieveid(),myInfoResult.getAchieves().get(4).isIslight(),viewHolderTwo.ivAhieve5);
                       break;
               }
                //判断LS列表是否有值..显示LS矩形标示
                if (myInfoResult.getLeadsongs().size()>0) {
                    // The LS marker follows whether the lead-song list is empty, the same list
                    // that supplies the rows from position 2 on.
                    viewHolderTwo.tvLS.setVisibility(View.VISIBLE);
                } else {
                    viewHolderTwo.tvLS.setVisibility(View.GONE);
                }
            }
        } else {
            // Song rows: adapter position p shows lead song p - 2, so position 2 is the first
            // song.
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            if (myInfoResult!=null){
                // getItemCount returns 2 plus the list size whenever a result is set, so position
                // - 2 stays inside the list as long as the list is not changed without a rebind.
                final Leadsongs leadsongs = myInfoResult.getLeadsongs().get(position - 2);
                myViewHolder.ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myinfoClickListener != null) {
                            // Passes the song's id, not its position.
                            myinfoClickListener.share(leadsongs.getId());
                        }
                    }
                });
                //作者
                myViewHolder.tvName.setText(leadsongs.getAuthor());
                //被点赞次数
                myViewHolder.tvPicknum.setText(leadsongs.getVotecnt()+"");
                // Runs on every bind, so a recycled row's VoiceLine gets stop and setNoise(1)
                // whichever song it showed before.
                myViewHolder.voice_line.stop();
                myViewHolder.voice_line.setNoise(1);
                //点击播放
                myViewHolder.llPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myinfoClickListener != null) {
                            // Looks the song up again at click time through the captured position,
                            // so it reads the list held at that moment; it passes the list index
                            // position - 2 together with this row's play area and VoiceLine.
                            myinfoClickListener.playclick(myInfoResult.getLeadsongs().get(position - 2).getSongpath(), myViewHolder.llPlay, position - 2, myViewHolder.voice_line);
                        }
                    }
                });
                //头像
                if (myInfoResult.getRelactiontype()==3) {
                    // The row avatar comes from the cached string under "IMG" for the own profile
                    // and under "ONEIMG" otherwise, not from the song entry; both fall back to an
                    // empty string.
                    DevRing.imageManager().loadNet(SpUtils.getInstance().getStringCache("IMG", ""), myViewHolder.ivImg, OtherUtil.getLoadOption());
                } else {
                    DevRing.imageManager().loadNet(SpUtils.getInstance().getStringCache("ONEIMG", ""), myViewHolder.ivImg, OtherUtil.getLoadOption());
                }

                // The lyric is split on "##" and its first two parts fill the two lyric lines.
                // With fewer than two parts, the caught exception empties tvSong02, so a reused
                // row does not keep another song's second line.
                try {
                    // Example: lyric "a##b##c" splits into three parts and shows "a" and "b";
                    // lyric "a" splits into one part, so the next line throws.
                    myViewHolder.tvSong01.setText(leadsongs.getLyric().split("##")[0]);
                    myViewHolder.tvSong02.setText(leadsongs.getLyric().split("##")[1]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    myViewHolder.tvSong02.setText("");
                    e.printStackTrace();
                }
                // Title and author are joined with one space, so title X and author Y show as "X
                // Y".
                myViewHolder.tvSong.setText(leadsongs.getTitle()+" "+leadsongs.getAuthor());
                //时间
                myViewHolder.tvTime.setText(leadsongs.getSubmittime());
                // The song length gets an S suffix, so 30 shows as 30S.
                myViewHolder.tvMusicTime.setText(leadsongs.getSongsec() + "S");
            }
        }


    }

    @Override
    public int getItemCount() {
        // With no result the count is 3: both header rows plus one song row whose bind skips all
        // content, so the layouts appear before setData supplies a result.
        if (myInfoResult != null) {
            // Example: a result with four lead songs gives 6 rows, with positions 2 to 5 mapping
            // to list indexes 0 to 3.
            return 2 + myInfoResult.getLeadsongs().size();
        } else {
            return 3;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it carries no identity across list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are picked by position alone, and onBindViewHolder tests the same positions, so
        // the holder casts there hold.
        if (position == 0) {
            return viewTypes[0];
        } else if (position == 1) {
            return viewTypes[1];
        } else {
            return viewTypes[2];
        }
    }
    /**
     * Loads the icon for a 1-based achievement id from the lit or dark array, as isLight selects.
     * Example: id 9, lit, uses index 8, the 02 series v1 icon; an id of 0 or above 12 throws
     * ArrayIndexOutOfBoundsException. Visibility is not changed here.
     */
    private void setAchieveIMG( int achieveId, boolean isLight,ImageView imageView){
        // Every slot opens the same AchievementActivity screen, whichever achievement was tapped.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AchievementActivity.class));
            }
        });
        if (isLight){
            imageView.setImageResource(ints_achieve_pic[achieveId-1]);
        }else {
            imageView.setImageResource(ints_achieve_pic_dark[achieveId-1]);
        }
    }

    //id内部类
    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views of one song row, found once when the row layout is inflated so later binds reuse
         * them.
         */
        private final TextView tvSong01;
        private final TextView tvSong02;
        private final TextView tvName;
        private final TextView tvPicknum;
        private final ImageView ivImg;
        private final TextView tvSong;
        private final TextView tvTime;
        private final TextView tvMusicTime;
        private final LinearLayout llPlay;
        private final ImageView ivShare;
        private final ImageView ivIsleadersing;
        /**
         * Handed to the listener by the play click, together with llPlay.
         */
        private final VoiceLine voice_line;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivShare = itemView.findViewById(R.id.iv_share);
            tvSong01 = itemView.findViewById(R.id.tv_song01);
            tvSong02 = itemView.findViewById(R.id.tv_song02);
            tvSong = itemView.findViewById(R.id.tv_song);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            llPlay = itemView.findViewById(R.id.ll_play);
            tvMusicTime = itemView.findViewById(R.id.tv_music_time);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvPicknum = itemView.findViewById(R.id.tv_picknum);
            ivIsleadersing = itemView.findViewById(R.id.iv_isleadersing);
            voice_line = itemView.findViewById(R.id.voice_line);
        }
    }


    /**
     * Callbacks for actions the adapter does not complete itself: header buttons call attention,
     * unattention, chat, sendgift and report, and song rows call share and playclick.
     */
    public interface MyinfoClickListener {
        void share(int id);

        /**
         * position is the lead-song list index, already shifted by 2 from the adapter position.
         */
        void playclick(String songpath, View v, int position, VoiceLine voice_line);

        void report();

        void attention();

        void chat();

        void sendgift();

        void unattention();
    }

    class MyViewHolderHead extends RecyclerView.ViewHolder {

        /**
         * Views of the profile header, found once when the header layout is inflated.
         */
        private final ImageView ivIMG;
        private final TextView tvMyAttention;
        private final TextView tvDiamons;
        private final TextView tvMyFanstime;
        private final TextView tvStar;
        private final TextView tvCity;
        private final TextView tvRoleid;
        private final TextView tvNickname;
        private final TextView tvYears;
        private final ImageView ivTitleExit;
        private final ImageView ivDian;
        private final TextView tvEditinfo;
        private final TextView tvVietimes;
        private final TextView tvGifttimes;
        private final TextView tvAlltimes;
        private final TextView tvActive;
        private final TextView tvA;
        private final TextView tvB;
        private final TextView tvC;
        private final ImageView ivA;
        private final ImageView ivB;
        private final ImageView ivC;
        private final Button btChat;
        private final Button btSendgift;
        private final Button btAttention;
        /**
         * The report icon, shown only on other users' profiles.
         */
        private final ImageView ivSandian;

        public MyViewHolderHead(@NonNull View itemView) {
            super(itemView);
            // iv_img is also an id in the song row layout; each holder finds it in its own
            // inflated layout.
            ivIMG = itemView.findViewById(R.id.iv_img);
            tvMyFanstime = itemView.findViewById(R.id.tv_my_fanstime);
            tvMyAttention = itemView.findViewById(R.id.tv_my_attention);
            tvDiamons = itemView.findViewById(R.id.tv_diamons);
            tvStar = itemView.findViewById(R.id.tv_star);

            tvCity = itemView.findViewById(R.id.tv_city);
            tvRoleid = itemView.findViewById(R.id.tv_roleid);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvYears = itemView.findViewById(R.id.tv_years);
            ivTitleExit = itemView.findViewById(R.id.iv_title_exit);

            ivDian = itemView.findViewById(R.id.iv_dian);
            tvEditinfo = itemView.findViewById(R.id.tv_editinfo);

            tvVietimes = itemView.findViewById(R.id.tv_vietimes);
            tvGifttimes = itemView.findViewById(R.id.tv_gifttimes);
            tvAlltimes = itemView.findViewById(R.id.tv_alltimes);
            tvActive = itemView.findViewById(R.id.tv_active);

            tvA = itemView.findViewById(R.id.tv_a);
            tvB = itemView.findViewById(R.id.tv_b);
            tvC = itemView.findViewById(R.id.tv_c);

            ivA = itemView.findViewById(R.id.iv_a);
            ivB = itemView.findViewById(R.id.iv_b);
            ivC = itemView.findViewById(R.id.iv_c);

            btChat = itemView.findViewById(R.id.bt_chat);
            btSendgift = itemView.findViewById(R.id.bt_sendgift);
            btAttention = itemView.findViewById(R.id.bt_attention);
            ivSandian = itemView.findViewById(R.id.iv_sandian);
        }

    }

    //id内部类
    class MyViewHolderHeadTwo extends RecyclerView.ViewHolder {
        /**
         * The five achievement slots, filled in order from 1 to 5 by the switch in
         * onBindViewHolder.
         */
        private final ImageView ivAhieve1;
        private final ImageView ivAhieve2;
        private final ImageView ivAhieve5;
        private final ImageView ivAhieve3;
        private final ImageView ivAhieve4;
        TextView tvAchievement;
        TextView tvLS;

        public MyViewHolderHeadTwo(@NonNull View itemView) {
            super(itemView);
            ivAhieve1 = itemView.findViewById(R.id.iv_ahieve1);
            ivAhieve2 = itemView.findViewById(R.id.iv_ahieve2);
            ivAhieve3 = itemView.findViewById(R.id.iv_ahieve3);
            ivAhieve4 = itemView.findViewById(R.id.iv_ahieve4);
            ivAhieve5 = itemView.findViewById(R.id.iv_ahieve5);
            tvAchievement = itemView.findViewById(R.id.tv_achievement);
            tvLS = itemView.findViewById(R.id.tv_string_ls);
        }
    }

}
