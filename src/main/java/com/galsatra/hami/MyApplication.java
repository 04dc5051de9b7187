/*
 * Keeps process-wide state for the app: a static reference to itself, a list of open activities,
 * the cached logged-in member, banners, system settings and two shared image display option sets.
 * onCreate creates the activity list, publishes the instance, registers a call-state listener and
 * then configures the image loader. getInstance and the static option sets are therefore usable
 * only after the framework has run onCreate. getMember loads the member lazily through MemberDao
 * using the id saved under KEY_MEMBER, while setMember writes to the database before caching.
 * Activities have to register and unregister themselves so that finishAllActivities can close
 * them.
 */
package com.galsatra.hami;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.galsatra.hami.dao2.MemberDao;
import com.galsatra.hami.entity.Banner;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.entity.SystemConfig;
import com.galsatra.hami.util.DebugLog;
import com.galsatra.hami.listener.MyPhoneStateListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

    public class MyApplication extends Application{

        /**
         * Assigned only in onCreate, so getInstance returns null before the framework has created
         * the application.
         */
        private static MyApplication instance;

        /**
         * Holds only activities passed to addActivity, and entries leave it only through
         * removeActivity.
         */
        private List<Activity> activities;
        /**
         * Cache for getMember; it stays null when no stored row matches, so each later getMember
         * call queries the database again.
         */
        private Member member;
        private SystemConfig systemConfig;
        private List<Banner> banners;
        /**
         * Static and assigned in initImageLoader, so it is null until that has run.
         */
        public static DisplayImageOptions pictureOptions;
        public static DisplayImageOptions plainPictureOptions;
        //电话监听
        private PhoneStateListener phoneStateListener;

        @Override
        public void onCreate() {
            super.onCreate();
            // Created before the instance is published, so addActivity never meets a null list
            // once getInstance returns this object.
            activities = new ArrayList<Activity>();
            instance = this;
            initPhoneListener();
            initImageLoader();
        }

        /**
         * 启用电话监听
         */
        private void initPhoneListener() {
            // The null check keeps a listener that is already set from being replaced and
            // registered a second time.
            if(phoneStateListener == null) {
                Context context = getApplicationContext();
                phoneStateListener = new MyPhoneStateListener(context);
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                // LISTEN_CALL_STATE subscribes the listener to call state changes only.
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }

        public static MyApplication getInstance() {
            return instance;
        }

        public void addActivity(Activity activity) {
            activities.add(activity);
        }

        public void removeActivity(Activity activity) {
            activities.remove(activity);
        }

        /**
         * Finishing does not remove entries here; the list keeps them until each activity calls
         * removeActivity.
         */
        public void finishAllActivities() {
            for (Activity activity : activities) {
                activity.finish();
            }
        }

        public void initImageLoader() {
            DebugLog.debugEnabled = true;
            // The loader has to be initialised before any image is displayed with the option sets
            // built below.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
            // Stretches images to the target size, shows the default icon while loading and for an
            // empty URI, shows the break icon on failure, and caches in memory and on disk.
            pictureOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_picture_icon)
                    .showImageForEmptyUri(R.drawable.default_picture_icon)
                    .showImageOnFail(R.drawable.default_picture_break_icon)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .cacheInMemory(true)
                    .cacheOnDisk(true).build();
            // Same placeholders and caching as pictureOptions, but ImageScaleType.NONE leaves
            // images unscaled.
            plainPictureOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_picture_icon)
                    .showImageForEmptyUri(R.drawable.default_picture_icon)
                    .showImageOnFail(R.drawable.default_picture_break_icon)
                    .imageScaleType(ImageScaleType.NONE)
                    .cacheInMemory(true)
                    .cacheOnDisk(true).build();
        }

        public Member getMember() {
            if(member == null) {
                // Reads the saved member id from private preferences; setMember does not write
                // this key.
                SharedPreferences sp = getSharedPreferences("BAI_JIA_SONG", MODE_PRIVATE);
                String loginMemberId = sp.getString("KEY_MEMBER", "");
                member = MemberDao.getMember(getApplicationContext(), loginMemberId);
            }
            return member;
        }

        public void setMember(Member member) {
            // Writes to the database first, so the cache is updated only after the save call
            // returns.
            MemberDao.saveMember(getApplicationContext(), member);
            this.member = member;
        }

        /**
         * Banners and system config are held only in memory here and are gone when the process
         * ends.
         */
        public List<Banner> getBanners() {
            return banners;
        }

        public void setBanners(List<Banner> banners) {
            this.banners = banners;
        }

        public SystemConfig getSystemConfig() {
            return systemConfig;
        }

        public void setSystemConfig(SystemConfig systemConfig) {
            this.systemConfig = systemConfig;
        }

        public PhoneStateListener getPhoneStateListener() {
            return phoneStateListener;
        }

        public void setPhoneStateListener(PhoneStateListener phoneStateListener) {
            this.phoneStateListener = phoneStateListener;
        }
    }
