/*
 * Backs up the app's local SQLite database to Google Drive and restores it from a file the user
 * picks. Creating the activity wires the two buttons and starts Google sign-in at once. Sign-in
 * returns through onActivityResult with request code 1, and on success handleSignInResult builds a
 * Drive client and stores a DriveBackupManager in a field; both button actions do nothing until
 * that field is set. Restore launches a picker whose result comes back with code 2 and is passed
 * to restoreBackup. Each finished backup or restore, success or failure, closes the activity and
 * shows a toast.
 */
package com.norvelio.sevenminuteworkout.backup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import res.ViewIds;
import res.LayoutIds;
import res.StringRes;

import drive.DriveBackupManager;

import java.io.File;
import java.util.Collections;

public class BackupDriveActivity extends AppCompatActivity {

    /**
     * Null until sign-in succeeds. openFilePicker, uploadBackup and restoreBackup each check it,
     * so taps made before sign-in completes, or after it fails or is cancelled, start no Drive
     * work.
     */
    private DriveBackupManager driveManager;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityBackupDrive);

        progressBar = findViewById(ViewIds.progressBar);

        View buttonRestore = findViewById(ViewIds.buttonRestore);
        buttonRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker();
            }
        });

        View buttonBackup = findViewById(ViewIds.buttonBackup);
        buttonBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadBackup();
            }
        });

        // Sign-in runs at the end of onCreate, after the buttons exist, so the buttons can be
        // tapped while it is pending; the null check on driveManager covers that window.
        requestSignIn();
    }

    /**
     * Called only from onActivityResult for request code 1 with a non-null intent. It unpacks the
     * account asynchronously and, on success, replaces driveManager with one bound to that
     * account.
     */
    private void handleSignInResult(Intent result) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
                    @Override
                    public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                        Log.d("BackupDriveActivity", "Signed in as " + googleSignInAccount.getEmail());

                        // Use the authenticated account to sign in to the Drive service.
                        GoogleAccountCredential credential =
                                GoogleAccountCredential.usingOAuth2(
                                        BackupDriveActivity.this,
                                        Collections.singleton("https://www.googleapis.com/auth/drive.file"));

                        // Binding the signed-in account makes the Drive client send its requests
                        // as that account. The credential asks only for the drive.file scope,
                        // although requestSignIn also requests drive.appdata.
                        credential.setSelectedAccount(googleSignInAccount.getAccount());
                        Drive googleDriveService =
                                new Drive.Builder(
                                        AndroidHttp.newCompatibleTransport(),
                                        GsonFactory.getDefaultInstance(),
                                        credential)
                                        .setApplicationName(getResources().getString(StringRes.appName)).build();

                        // From this point the button handlers stop being no-ops.
                        driveManager = new DriveBackupManager(googleDriveService);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("BackupDriveActivity", "Unable to sign in.", e);
                    }
                });
    }

    private void openFilePicker() {
        if (driveManager != null) {
            Log.d("BackupDriveActivity", "Opening file picker.");

            // Request code 2 routes the picker's result to the restore branch of onActivityResult.
            Intent pickerIntent = driveManager.createFilePickerIntent();

            // The result of the picker Intent is handled in onActivityResult.
            startActivityForResult(pickerIntent, 2);
        }
    }

    private void requestSignIn() {
        Log.d("BackupDriveActivity", "Requesting sign-in");
        // Request sign in
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder
                        (GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"),
                                new Scope("https://www.googleapis.com/auth/drive.appdata"))
                        .build();
        // Request code 1 below must match the sign-in case in onActivityResult.
        GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);

        // The result of the sign in Intent is handled in onActivityResult.
        startActivityForResult(client.getSignInIntent(), 1);
    }

    private void restoreBackup(Uri importedFileUri) {
        progressBar.setVisibility(View.VISIBLE);
        if (driveManager != null) {
            // The Uri comes from the picker result and is read through the content resolver.
            driveManager.restoreFromFile(getContentResolver(), importedFileUri)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            progressBar.setVisibility(View.INVISIBLE);
                            // finish runs before the toast; the toast uses the application
                            // context, so it still appears after the activity closes.
                            finish();
                            Toast.makeText(getApplicationContext(), StringRes.operationSuccessful, Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            finish();
                            Toast.makeText(getApplicationContext(), StringRes.operationFailed, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Two dependent asynchronous steps: createBackupFile must complete before saveFile, because
     * its String result is the first argument to saveFile.
     */
    private void uploadBackup() {
        if (driveManager != null) {
            progressBar.setVisibility(View.VISIBLE);
            driveManager
                    .createBackupFile().addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            // This is the app's private database path under the data directory,
                            // for example
                            // /data/data/com.norvelio.sevenminuteworkout/databases/sevenminuteworkout.db.
                            File dbFile = getDatabasePath("sevenminuteworkout.db");
                            // The local file is uploaded under the name "SevenMinuteWorkout.db",
                            // which differs in case from the on-device file name.
                            driveManager.saveFile(task.getResult(), "SevenMinuteWorkout.db", dbFile)
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            finish();
                                            Toast.makeText(getApplicationContext(), StringRes.operationSuccessful, Toast.LENGTH_SHORT).show();
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            // The failure path closes the activity the same way
                                            // the success path does, so the user sees only the
                                            // failure toast.
                                            finish();
                                            Toast.makeText(getApplicationContext(), StringRes.operationFailed, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Handles the results of the sign-in and file picker intents.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // The cases match the request codes passed to startActivityForResult: 1 for sign-in, 2 for
        // the file picker. Any other code falls through to the superclass call.
        switch (requestCode) {
            case 2:
                // A cancelled picker, or a result with no data or no Uri, leaves the activity open
                // with nothing restored.
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    if (resultData != null) {
                        Uri uri = resultData.getData();
                        if (uri != null) {
                            restoreBackup(uri);
                        }
                    }
                }
                break;
            case 1:
                // A cancelled sign-in leaves driveManager null, so the backup and restore buttons
                // stay inert until the activity is created again.
                if (resultCode == AppCompatActivity.RESULT_OK && resultData != null) {
                    handleSignInResult(resultData);
                }
                break;
        }

        // Every result is also passed to the superclass after handling, including the two codes
        // handled here.
        super.onActivityResult(requestCode, resultCode, resultData);
    }
}
