/*
 * Stand-in for Google sign-in: no Google account is reached. Signing in gives the local account of
 * this device, through LocalSignInActivity, which answers at once.
 */
package com.google.android.gms.auth.api.signin

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInOptions private constructor(val scopes: List<Scope>) {
    class Builder(options: GoogleSignInOptions) {
        private val scopes = options.scopes.toMutableList()
        fun requestEmail() = this
        fun requestScopes(scope: Scope, vararg more: Scope) = apply { scopes += scope; scopes += more }
        fun build() = GoogleSignInOptions(scopes)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(emptyList())
    }
}

class GoogleSignInAccount(val email: String) {
    val account: Account get() = Account(email, ACCOUNT_TYPE)

    companion object {
        const val ACCOUNT_TYPE = "com.google"
    }
}

class GoogleSignInClient(private val activity: Activity) {
    val signInIntent: Intent get() = Intent(activity, LocalSignInActivity::class.java)
}

object GoogleSignIn {
    internal const val EXTRA_EMAIL = "email"
    internal const val LOCAL_ACCOUNT = "local@device"

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(activity)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        // Null data or a result without an email fails with IllegalStateException, where the real
        // call fails with an ApiException.
        val email = data?.getStringExtra(EXTRA_EMAIL)
            ?: return Tasks.forException(IllegalStateException("Sign-in was cancelled"))
        return Tasks.forResult(GoogleSignInAccount(email))
    }
}

/** Signs in to the local account at once. */
class LocalSignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No account chooser appears, unlike real Google sign-in, and RESULT_OK always carries the
        // same fixed name.
        setResult(RESULT_OK, Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, GoogleSignIn.LOCAL_ACCOUNT))
        finish()
    }
}
