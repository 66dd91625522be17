/*
 * Shows the user-creation screen: boolean extras on the launching intent pick one call on a
 * LoginTypeHandler, and that handler is passed to a fragment placed in the bound layout's
 * container. The window background always uses the light theme's drawable, whatever theme is
 * passed.
 */
package com.belroto.meb

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import unnamed.ActivityCreateUserBinding
import unnamed.AppTheme
import unnamed.DisplayUtils
import unnamed.LoginTypeHandler
import unnamed.ThemeMode
import unnamed.UserCreateFragmentFactory

class CreateUserActivity : ASKActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val mBinding = DataBindingUtil.setContentView<ActivityCreateUserBinding>(this, R.layout.activity_create_user)
		// 接收由其他API方式所進來的参数
		val intent = intent
		val loginHandler = LoginTypeHandler(intent)
		intent?.apply {
			val extras = extras
			extras?.apply {
				// 透過facebook登入進來
				if (getBoolean("is_facebook_login")) {
					loginHandler.onFacebookLogin()
				} else {
					// Flags are checked in priority order, facebook first, so at most one handler
					// call runs; with no intent, no extras or no flag set, none runs.
					if (getBoolean("is_create_with_the_one")) {
						loginHandler.onCreateWithTheOne()
					} else if (getBoolean("is_line_login")) {
						loginHandler.onLineLogin()
					}
				}
			}
		}

		// Fragment only loaded with first activity creation
		if (savedInstanceState == null) {
			supportFragmentManager.beginTransaction().apply {
				replace(mBinding.container.id, UserCreateFragmentFactory.newInstance(loginHandler), "tag")
				commit()
			}
		}
	}

	override fun setWindowsBackground(theme: AppTheme?) {
		window.setBackgroundDrawable(DisplayUtils.getDrawable(ThemeMode.Light.windowBackgroundResId))
	}
}
