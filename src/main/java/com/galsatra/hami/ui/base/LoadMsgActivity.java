/*
 * Base activity holding a background task that syncs adverts, banners and system config against
 * version numbers from the login result, then fetches the first page of products. Each block
 * compares the server's version with the one kept in preferences and downloads only when the
 * server's is higher; the new versions are committed together afterwards. Back on the UI thread
 * the result decides the next screen: MainActivity with the products on success, or a toast and,
 * unless silent, LoginActivity.
 */
package com.galsatra.hami.ui.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.dao.AdvertDao;
import com.galsatra.hami.dao.BannerDao;
import com.galsatra.hami.dao.ProductDao;
import com.galsatra.hami.dao.SystemConfigDao;
import com.galsatra.hami.entity.LoginVO;
import com.galsatra.hami.model.AdvertData;
import com.galsatra.hami.model.BannerData;
import com.galsatra.hami.model.ListProductData;
import com.galsatra.hami.model.SystemConfigData;
import com.galsatra.hami.service.ImageService;
import com.galsatra.hami.ui.LoginActivity;
import com.galsatra.hami.ui.MainActivity;

public abstract class LoadMsgActivity extends AbstractActivity {
	/**
	 * 处理商品同步和商品列表读取
	 *
	 */
	public class ProductLoadTask extends AsyncTask<Object, Integer, ListProductData> {
		private LoginVO loginInfo; // 登陆信息
		/**
		 * When true, a failure shows its toast but does not open LoginActivity.
		 */
		private boolean silent;
		
		public ProductLoadTask(LoginVO loginInfo, boolean silent) {
			this.loginInfo = loginInfo;
			this.silent = silent;
		}
		
		@Override
		protected ListProductData doInBackground(Object... params) {
			return syncAndFetchProducts(params);
		}

		@Override
	    protected void onPostExecute(ListProductData result) {
			handleLoadResult(result);
		}
		
		/**
		 * 同步数据
		 */
		protected ListProductData syncAndFetchProducts(Object... params) {
			// A missing key reads as 0, so the first run fetches every block whose server version
			// is above 0; with stored AV 3 and login av 5, adverts are requested from version 3
			// and AV becomes the version the response carries.
			int oldAdvertVersion = preferences.getInt(advertVersionKey, 0);
			int oldBannerVersion = preferences.getInt(bannerVersionKey, 0);
			int oldConfigVersion = preferences.getInt(configVersionKey, 0);
			
			SharedPreferences.Editor editor = preferences.edit();

			// 请求广告数据
			if (loginInfo.getAv() > oldAdvertVersion) {
				AdvertDao advertDao = new AdvertDao(appContext, preferences);
				AdvertData data = advertDao.getAdvert(oldAdvertVersion);
				
				com.galsatra.hami.dao2.AdvertDao.saveAdverts(appContext, 
						data.getData().getData());
				
				editor.putInt(advertVersionKey, data.getData().getAv());
				
				// 下载广告图片
				Intent intent = new Intent(appContext, ImageService.class);
				intent.putExtra("ADVERT", data);
				startService(intent);
			}

			// 请求轮换广告数据
			if (loginInfo.getBv() > oldBannerVersion) {
				BannerDao bannerDao = new BannerDao(appContext, preferences);
				BannerData data = bannerDao.getBanner(oldBannerVersion);
				
				// 保存到本地
				com.galsatra.hami.dao2.BannerDao.saveBanners(appContext, 
						data.getData().getData());
				
				// 加入到内存中
				MyApplication application = MyApplication.getInstance();
				application.setBanners(data.getData().getData());
				
				editor.putInt(bannerVersionKey, data.getData().getBv());
			} else {
				// 加入到内存中
				MyApplication application = MyApplication.getInstance();
				application.setBanners(com.galsatra.hami.dao2.BannerDao.getBanners(appContext));
			}
			
			// 请求系统全局变量数据
			if (loginInfo.getCv() > oldConfigVersion) {
				SystemConfigDao systemConfigDao = new SystemConfigDao(appContext, preferences);
				SystemConfigData data = systemConfigDao.getConfig(oldConfigVersion);
				// 保存到SharedPreferences文件中
				com.galsatra.hami.dao2.SystemConfigStore.saveSystemConfig(preferences, 
						data.getData().getData());
				
				editor.putInt(configVersionKey, data.getData().getCv());
			}
			// Versions are written only here, after all three blocks; a skipped block keeps its
			// stored version.
			editor.commit();
			
			// 获取第一页商品列表
			ProductDao productDao = new ProductDao(appContext, preferences);
	        return productDao.listProducts("3", 1, 50, true);
		}

		/**
		 * 处理商品列表读取操作
		 */
	    protected void handleLoadResult(ListProductData result) {
	    	// The dialog is closed first because the overridden startActivity would otherwise only
	    	// dismiss it and not open MainActivity.
	    	if (progressHelper != null) {
				progressHelper.dismissProgress();
			}
	    	
			if (result == null) {
				//　网络错误
				showResToast(R.string.connect_fail);
				if (!silent) {
					openActivity(LoginActivity.class);
				}
			} else {
				if (result.getResCode() == 0) {
					// 成功
					Intent intent = new Intent(appContext, MainActivity.class);
					intent.putExtra(EXTRA_LIST_PRODUCT_DATA, result);
					startActivity(intent);
					
					// Finishing removes this screen, so back from MainActivity does not return to
					// it.
					finish();
				} else {
					// 失败
					showToast(result.getResMsg());
					if (!silent) {
						openActivity(LoginActivity.class);
					}
				}
			}
	    }
	}
}
