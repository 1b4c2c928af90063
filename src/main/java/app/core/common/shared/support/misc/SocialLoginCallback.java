/*
 * Adds nothing to OtpVerifyCallback, so any change to that class changes social sign-in too.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;

/**
 * Answer of the social sign-in check: handled as the OTP check's answer (the session tokens kept, the
 * result handed to the view model).
 */
public class SocialLoginCallback extends OtpVerifyCallback {

    public SocialLoginCallback(OtpLoginNavigator repository, MutableLiveData<Result<UserModel>> result) {
        super(repository, result);
    }
}
