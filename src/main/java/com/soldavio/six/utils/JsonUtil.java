/*
 * Turns server JSON into the app's bean objects for the home feed and for a user's own profile.
 * parseHomeData walks an array of posts and builds one HomeData per element, nesting the poster's
 * user info, the users who liked the post and its replies. parseMineInfo reads the single "result"
 * object into one MineInformationBean with its background images and posts. Both return null for
 * null input, so callers must tell null apart from an empty list. Scalar fields are read with
 * optString, so a missing key yields an empty string instead of an exception, and neither method
 * keeps state between calls.
 */
package com.soldavio.six.utils;

import com.soldavio.six.bean.BackgroundImg;
import com.soldavio.six.bean.HomeData;
import com.soldavio.six.bean.HomeReplyList;
import com.soldavio.six.bean.HomeUserInfo;
import com.soldavio.six.bean.MineInformationBean;
import com.soldavio.six.bean.PointLikeUser;
import com.soldavio.six.bean.ReleaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {


    /**
     * Builds the feed list in array order, so index i of the result matches element i of the
     * input. A null array returns null, while an empty array returns an empty list. Example: an
     * array of three posts, where the second has two "point_like_user" entries and no
     * "reply_list", yields three HomeData; the second gets a like list of size two and an empty
     * reply list.
     */
    public static List<HomeData> parseHomeData(JSONArray jsonArray) throws JSONException {
        List<HomeData> homeDataList;
        if (jsonArray != null) {
            homeDataList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {

                // These lists are created fresh for each post, so one post's likes or replies
                // never carry over to the next. They are attached even when empty, so every parsed
                // HomeData receives non-null like and reply lists.
                List<PointLikeUser> pointLikeUserList = new ArrayList<>();
                List<HomeReplyList> replyListList = new ArrayList<>();
                HomeData homedata = new HomeData();

                // A HomeUserInfo is created and attached for every post, even when "user_info" is
                // missing; its fields then keep whatever defaults the bean has.
                HomeUserInfo userinfo = new HomeUserInfo();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                JSONObject user_info = jsonObject.optJSONObject("user_info");

                if (user_info != null) {
                    userinfo.setBackground_img(user_info.optString("background_img"));//用户帖子背景墙
                    userinfo.setHeader_img(user_info.optString("header_img"));//头像
                    userinfo.setNickname(user_info.optString("nickname"));//用户昵称
                    userinfo.setPersonalized_label(user_info.optString("personalized_label"));//个性标签
                    userinfo.setSex(user_info.optString("sex"));//性别
                }

                //发表内容用户信息
                homedata.setPublish_nickname(jsonObject.optString("publish_nickname"));//内容发表的用户昵称
                homedata.setPublish_header_img(jsonObject.optString("publish_header_img"));//内容发表的用户昵称头像
                homedata.setPublish_sex(jsonObject.optString("publish_sex"));//内容发表的用户昵称性别

                // Flags and counts such as "like_num" and "reply_num" are stored as the strings
                // read, so any caller that needs numbers must parse them itself.
                homedata.setIs_friend_tag(jsonObject.optString("is_friend_tag"));//是否是关注用户
                homedata.setCmt_id(jsonObject.optString("cmt_id"));//评论id
                homedata.setContent(jsonObject.optString("content"));//内容
                homedata.setIs_point_like(jsonObject.optString("is_point_like"));//当前用户是否点赞
                homedata.setLike_num(jsonObject.optString("like_num"));//点赞数
                homedata.setReply_num(jsonObject.optString("reply_num"));//评论数
                homedata.setSay_T(jsonObject.optString("say_T"));//关于T
                homedata.setSay_addr(jsonObject.optString("say_addr"));//城市
                homedata.setSay_tag(jsonObject.optString("say_tag"));//内容标签
                homedata.setSay_img(jsonObject.optString("say_img"));//内容图片
                homedata.setUid(jsonObject.optString("uid"));//用户UID
                //点赞列表
                JSONArray point_like_user = jsonObject.optJSONArray("point_like_user");
                // optJSONArray returns null when "point_like_user" is absent or not an array; such
                // a post simply gets an empty like list.
                if (point_like_user != null && point_like_user.length() != 0) {
                    for (int j = 0; j < point_like_user.length(); j++) {
                        PointLikeUser pointlikeuser = new PointLikeUser();
                        JSONObject pointlikeuserObject = point_like_user.optJSONObject(j);
                        pointlikeuser.setUid(pointlikeuserObject.optString("uid"));//用户ID
                        pointlikeuser.setHeader_img(pointlikeuserObject.optString("header_img"));//头像
                        pointlikeuser.setNickname(pointlikeuserObject.optString("nickname"));//昵称
                        pointlikeuser.setSex(pointlikeuserObject.optString("sex"));//性别
                        pointLikeUserList.add(pointlikeuser);
                    }
                }

                //回复列表
                JSONArray reply_list = jsonObject.optJSONArray("reply_list");
                // Same rule as the like list: without a "reply_list" array the reply list stays
                // empty.
                if (reply_list != null && reply_list.length() != 0) {
                    for (int k = 0; k < reply_list.length(); k++) {
                        HomeReplyList replylist = new HomeReplyList();
                        JSONObject replyListObj = reply_list.optJSONObject(k);
                        replylist.setCreate_time(replyListObj.optString("create_time"));//回复内容时间
                        replylist.setFrom_nickname(replyListObj.optString("from_nickname"));//回复的子内容用户昵称
                        replylist.setFromuid(replyListObj.optString("fromuid"));//回复的子内容用户的id
                        replylist.setMsg_id(replyListObj.optString("msg_id"));//回复内容ID
                        replylist.setMsg_type(replyListObj.optString("msg_type"));
                        replylist.setReply_msg(replyListObj.optString("reply_msg"));//回复内容
                        // The key read here is "touid", without the underscore that the setter
                        // name and the neighbouring "to_nickname" key use.
                        replylist.setTo_uid(replyListObj.optString("touid"));//被回复内容的用户ID
                        replylist.setTo_nickname(replyListObj.optString("to_nickname"));//被回复内容的用户昵称
                        replyListList.add(replylist);
                    }
                }
                //将点赞列表与回复列表加入到一个总列表里面去
                homedata.setPoint_like_user(pointLikeUserList);
                homedata.setReply_list(replyListList);
                //将用户信息封装到总列表里面去
                homedata.setHomeUserInfo(userinfo);
                // Each post is appended only after its likes, replies and user info are attached,
                // so the list never holds a partly filled entry.
                homeDataList.add(homedata);
            }
        } else {
            // Returning null rather than an empty list is how callers learn that no array was
            // supplied.
            homeDataList = null;
        }
        return homeDataList;
    }


    /**
     * Wraps one profile in a list of exactly one element, or returns null when jsonObject is null.
     * Example: a "result" with two "release_info" objects gives a list holding one
     * MineInformationBean whose release list has two entries.
     */
    public static List<MineInformationBean> parseMineInfo(JSONObject jsonObject) throws JSONException {
        List<MineInformationBean> minelist = new ArrayList<>();
        if (jsonObject != null) {
            // Unlike the optional reads elsewhere, getJSONObject throws JSONException when
            // "result" is missing or not an object, so the whole parse fails instead of producing
            // an empty bean.
            JSONObject result = jsonObject.getJSONObject("result");
            MineInformationBean mineInfomation = new MineInformationBean();
            mineInfomation.setAddress(result.optString("address"));//地址
            mineInfomation.setAge(result.optString("age"));//年龄
            mineInfomation.setBirth_day(result.optString("birth_day"));//生日
            mineInfomation.setBody_weight(result.optString("body_weight"));//体重
            mineInfomation.setConstellation(result.optString("constellation"));//星座
            mineInfomation.setHeader_img(result.optString("header_img"));//头像
            mineInfomation.setHeight(result.optString("height"));//身高
            mineInfomation.setHh_id(result.optString("hh_id"));//hh号
            mineInfomation.setHobby(result.optString("hobby"));//兴趣爱好
            mineInfomation.setId(result.optString("id"));//我的ID（不是uid）
            mineInfomation.setIntent(result.optString("intent"));//社交意向
            mineInfomation.setIs_friend_tag(result.optString("is_friend_tag"));//是否好友关注
            mineInfomation.setNickname(result.optString("nickname"));//昵称
            mineInfomation.setPersonalized_label(result.optString("personalized_label"));//个性化标签
            mineInfomation.setPhone(result.optString("phone"));//电话
            mineInfomation.setReg_time(result.optString("reg_time"));//注册时间
            mineInfomation.setSay_img(result.optString("say_img"));//朋友圈内容
            mineInfomation.setSex(result.optString("sex"));//性别
            mineInfomation.setSex_set(result.optString("sex_set"));//性取向
            mineInfomation.setStatus_set(result.optString("status_set"));//感情状态
            mineInfomation.setUid(result.optString("uid"));//用户UID
            mineInfomation.setVocation(result.optString("vocation"));//职业
            // optJSONObject returns null when "background_img" is missing or not an object, and
            // the background is then left unset.
            JSONObject background_img_data = result.optJSONObject("background_img");

            //背景墙
            if (background_img_data!=null){
                BackgroundImg backgroundImg = new BackgroundImg();
                backgroundImg.setBackgroudimgOne(background_img_data.optString("backgroudimgOne"));//背景图片1
                backgroundImg.setBackgroudimgTwo(background_img_data.optString("backgroudimgTwo"));//背景图片2
                backgroundImg.setBackgroudimgThree(background_img_data.optString("backgroudimgThree"));//背景图片3
                backgroundImg.setBackgroudimgFour(background_img_data.optString("backgroudimgFour"));//背景图片4
                backgroundImg.setBackgroudimgFive(background_img_data.optString("backgroudimgFive"));//背景图片5
                backgroundImg.setBackgroudimgSix(background_img_data.optString("backgroudimgSix"));//背景图片6
                mineInfomation.setBackground_img(backgroundImg);
            }

            //朋友圈信息
            List<ReleaseInfo> releaseInfoList = new ArrayList<>();
            // A missing "release_info" array gives an empty list.
            JSONArray release_info = result.optJSONArray("release_info");
            // The null check sits in the loop condition, so a missing array skips the loop
            // entirely. getJSONObject then throws JSONException if any element is not an object,
            // which aborts the whole profile parse.
            for (int i = 0; release_info != null && i < release_info.length(); i++) {
                JSONObject jsonObject1 = release_info.getJSONObject(i);
                ReleaseInfo releaseInfo = new ReleaseInfo();
                releaseInfo.setDesc(jsonObject1.optString("desc"));//朋友圈文字描述
                // The JSON key is "label" while the setter is spelled setLable.
                releaseInfo.setLable(jsonObject1.optString("label"));//朋友圈标签
                releaseInfo.setRelease_id(jsonObject1.optString("release_id"));//id
                releaseInfoList.add(releaseInfo);
            }
            // The release list is set even when empty, so the background image is the only part of
            // the bean that can stay unset.
            mineInfomation.setRelease_info(releaseInfoList);
            minelist.add(mineInfomation);
        } else {
            minelist = null;
        }
        return minelist;
    }

}
