/*
 * Shows quiz contest rows and, when a row's play button is pressed, asks the server whether the
 * user may play before starting the quiz. onBindViewHolder fills each row and attaches a click
 * listener that shows a blocking progress dialog and sends a details request through
 * CustomVolleyRequest. A "success" reply may first show a profile prompt, then goes either to
 * getApiCall, which sends a score held in preferences, or to openQuiz, which starts QuizActivity.
 * These steps share the "MyPref" keys coinvalue, question and ContestId, the sContestName field,
 * and a "MyFolders" directory on external storage.
 */
package com.lanlezo.counsellor_lanlezo.quiz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.coursesearch.Config;
import com.lanlezo.counsellor_lanlezo.coursesearch.RequestQueueService;
import com.lanlezo.counsellor_lanlezo.utils.CustomVolleyRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewQuizListAdapter extends RecyclerView.Adapter<NewQuizListAdapter.MyViewHolder> {

    /**
     * Used to inflate dialogs, read preferences, show toasts and start activities; getApiCall also
     * casts it to FragmentActivity when a score reply cannot be parsed.
     */
    private Context context;
    private List<NewQuizModel> quizModel1s;
    private ArrayList<String> images;

    /**
     * Keeps the caller's list itself, so getItemCount and onBindViewHolder read whatever that list
     * holds at the time.
     */
    public NewQuizListAdapter(Context context, List<NewQuizModel> quizModels) {
        this.context = context;
        this.quizModel1s = quizModels;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_quiz_list_model, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Each bind overwrites this with the row's name, and each click path sets it again before
     * getApiCall runs. getApiCall's fallback passes it to openQuiz, so it must hold the clicked
     * contest's name at that moment.
     */
    String sContestName;
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final NewQuizModel quizModel1 = quizModel1s.get(position);

        
        holder.quizname_text.setText(quizModel1.getContestName());
        holder.payandwin.setText(quizModel1.getDescription());
        sContestName = quizModel1.getContestName();



        // All three branches below replace the description set just above, so payandwin never
        // keeps it; the description is shown only in quizDescription.
        String savedCountry = context.getSharedPreferences("MY_LOCATION", Context.MODE_PRIVATE).getString("myCountry", null);

        // A missing or empty country gets the same text as "India". The match is case-sensitive,
        // so "india" falls through to the general prizes text.
        if (savedCountry == null || savedCountry.isEmpty()) {

            holder.payandwin.setText("Play and win Paytm Cash");

        } else if (savedCountry.equals("India")) {

            holder.payandwin.setText("Play and win Paytm Cash");

        } else {
            holder.payandwin.setText("Play and win amazing prizes/ vouchers everyday!!!");
        }


        SharedPreferences sharedPreferenc = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String already_play = sharedPreferenc.getString("AlreadyPlayed", "play");
        holder.quizDescription.setText(quizModel1.getDescription());

        // Every row gets the same background image, whatever the contest.
        holder.quiz_img_bg.setImageResource(R.drawable.quiz_new_bg_green);


        // The score below is read when the row is bound, not when it is clicked. A value written
        // later, such as the reset in getApiCall, is only seen after the row binds again.
        SharedPreferences sharedPref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // 123 means no stored score is waiting to be submitted
        int storedScore = sharedPref.getInt("coinvalue", 123);

        // The listener captures quizModel1 and storedScore as they were at bind time for this
        // position.
        holder.playnow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Not cancelable, so only code can close it. The success, known-message,
                // JSON-error and request-error paths dismiss it.
                ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Loading Data....");
                progressDialog.setCancelable(false);
                progressDialog.show();


                // The contest id and NewHomeActivity.email are joined into the query string as
                // they are; APPType is always sent as "IOS".
                String apiUrl = "https://api.quizhost.example/API/QuizAPI/CounsellorQuizDetails?ContestId=" + quizModel1.getContestId() + "&Email=" + NewHomeActivity.email + "&APPType=IOS";
                Log.e("strrrrr", apiUrl);
                CustomVolleyRequest.getInstance(context).getJsonObjectget(apiUrl, new CustomVolleyRequest.VolleyCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

                            // This message picks one of four paths. A missing "msg" key throws
                            // JSONException, which is caught below.
                            String msg = result.getString("msg");

                            if (msg.equalsIgnoreCase("success")) {
                                progressDialog.dismiss();
                                String isProfileUpdated = result.getString("isProfileUpdated");
                                // Only the exact value "No" shows the profile prompt; any other
                                // value, including "no", goes straight to the score/quiz choice.
                                if (isProfileUpdated.equals("No")) {
                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                                    LayoutInflater inflater = LayoutInflater.from(context);
                                    View dialogView = inflater.inflate(R.layout.profile_not_updated, null, false);
                                    Button next_profile_update_button = dialogView.findViewById(R.id.next_profile_update_button);
                                    Button skip_prfile_update_button = dialogView.findViewById(R.id.skip_prfile_update_button);
                                    dialogBuilder.setCancelable(false);
                                    dialogBuilder.setView(dialogView);
                                    // The builder is not cancelable, so the dialog closes only
                                    // through its two buttons.
                                    AlertDialog alertDialog = dialogBuilder.show();

                                    // This button only closes the dialog, so no score is sent and
                                    // no quiz is started on this path.
                                    next_profile_update_button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();

                                        }
                                    });

                                    skip_prfile_update_button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {


                                            alertDialog.dismiss();
                                            sContestName = quizModel1.getContestName();

                                            // Values 0 to 4 send the held score through
                                            // getApiCall; 123 and any other value open the quiz.
                                            // For example, a stored 3 calls getApiCall, while 7 or
                                            // 123 calls openQuiz.
                                            if (storedScore == 0) {
                                                getApiCall(quizModel1.getContestId());
                                            } else if (storedScore == 1) {
                                                getApiCall(quizModel1.getContestId());
                                            } else if (storedScore == 2) {
                                                getApiCall(quizModel1.getContestId());
                                            } else if (storedScore == 3) {
                                                getApiCall(quizModel1.getContestId());
                                            } else if (storedScore == 4) {
                                                getApiCall(quizModel1.getContestId());
                                            } else if (storedScore == 123) {
                                                openQuiz(quizModel1.getContestId(), quizModel1.getContestName());
                                            } else {
                                                openQuiz(quizModel1.getContestId(), quizModel1.getContestName());
                                            }
                                        }
                                    });


                                    alertDialog.show();
                                } else {
                                    sContestName = quizModel1.getContestName();
                                    // Same choice as after skipping the profile prompt: 0 to 4 go
                                    // to getApiCall, anything else to openQuiz.
                                    if (storedScore == 0) {
                                        getApiCall(quizModel1.getContestId());
                                    } else if (storedScore == 1) {
                                        getApiCall(quizModel1.getContestId());
                                    } else if (storedScore == 2) {
                                        getApiCall(quizModel1.getContestId());
                                    } else if (storedScore == 3) {
                                        getApiCall(quizModel1.getContestId());
                                    } else if (storedScore == 4) {
                                        getApiCall(quizModel1.getContestId());
                                    } else if (storedScore == 123) {
                                        openQuiz(quizModel1.getContestId(), quizModel1.getContestName());
                                    } else {
                                        openQuiz(quizModel1.getContestId(), quizModel1.getContestName());
                                    }
                                }

                            } else if (msg.equalsIgnoreCase("You have already participated for Today, Please try again Tomorrow")) {
                                progressDialog.dismiss();
                                Toast.makeText(context, "You have already participated for Today, Please try again Tomorrow ", Toast.LENGTH_LONG).show();

                                Intent in = new Intent(context, RewardsActivity.class);
                                in.putExtra("from", "result");
                                // FLAG_ACTIVITY_CLEAR_TASK only works together with NEW_TASK.
                                // Together they clear the current task, so back does not return to
                                // this list.
                                in.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(in);
                            } else if (msg.equalsIgnoreCase("Questions will update soon")) {
                                progressDialog.dismiss();
                                Toast.makeText(context, "Questions will be update soon", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any other server message is shown to the user exactly as
                                // received.
                                String message = result.getString("msg");

                                progressDialog.dismiss();
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            // A malformed reply closes the dialog without telling the user
                            // anything.
                            progressDialog.dismiss();
                            e.printStackTrace();
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestError(VolleyError error) {
                        // A network failure closes the dialog and only logs the error.
                        progressDialog.dismiss();
                        Log.d("ss", error.toString());
                    }
                });

            }
        });
    }

    /**
     * Sends the held score only when the stored ContestId matches the clicked contest; otherwise
     * it opens the quiz. For example, a stored ContestId "12", a clicked "12" and coinvalue 3 send
     * Score=3; a stored "11" opens the quiz for "12".
     */
    private void getApiCall(String contestId) {
        SharedPreferences sharedPref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The default here is 0, not the 123 used when binding. The callers reach this method only
        // when coinvalue held 0 to 4, so the default is not used on those paths.
        int Totalscroce = sharedPref.getInt("coinvalue", 0);
        String questionid = sharedPref.getString("question", null);
        String ScrContestId = sharedPref.getString("ContestId", null);

        // TextUtils.equals accepts nulls, so a missing stored ContestId never matches a non-null
        // contest id and leads to openQuiz.
        if (TextUtils.equals(ScrContestId, contestId)) {
            // A missing "question" value is joined into the URL as the text "null"; Time is always
            // sent as 0.
            String url = Config.base_url + Config.score + "ContestId=" + contestId + "&EmailId=" + NewHomeActivity.email + "&QuestionIds=" + questionid + "&Score=" + Totalscroce + "&Time=0";

            try {
                Log.e("strrrrr", url);
                StringRequest request = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("strrrrr123564", ">>" + response);
                                try {
                                    JSONObject resultJsonObject = new JSONObject(response);
                                    String msg = resultJsonObject.getString("msg");
                                    // On a reply other than "Success", the server text is shown
                                    // and coinvalue is left as it is, so a later click tries the
                                    // score again.
                                    if (!msg.equalsIgnoreCase("Success")) {
                                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    SharedPreferences preferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    // Writing 123 marks that no score is waiting, so the next bind
                                    // goes to openQuiz. commit() writes synchronously, before
                                    // RewardsActivity starts.
                                    editor.putInt("coinvalue", 123);
                                    editor.commit();

                                    Toast.makeText(context, "You have already participated for Today, Please try again Tomorrow ", Toast.LENGTH_LONG).show();

                                    Intent in = new Intent(context, RewardsActivity.class);
                                    in.putExtra("from", "result");
                                    in.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(in);
                                } catch (Exception e) {
                                    // The cast works when the adapter was built with a
                                    // FragmentActivity, such as the AppCompatActivity in
                                    // NewQuizListFragment.
                                    RequestQueueService.showAlert("Something went wrong", (FragmentActivity) context);
                                    e.printStackTrace();
                                }


                            }
                        }, new Response.ErrorListener() {
                    // Request failures are ignored here, so coinvalue stays unchanged and the
                    // score is tried again on the next click.
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                });


                // Each call builds its own RequestQueue for this single request.
                RequestQueue requestQueue = Volley.newRequestQueue(context);
                requestQueue.add(request);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            openQuiz(contestId, sContestName);
        }
    }

    @Override
    public int getItemCount() {
        return quizModel1s.size();
    }

    /**
     * Holds the views of one new_quiz_list_model row, looked up once so each bind can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public Button playnow_btn;
        private TextView quizname_text, payandwin;
        LinearLayout mainLayout;
        ImageView quiz_img_bg;
        private TextView quizDescription;
        ImageView mainLayoutShadow;

        public MyViewHolder(View view) {
            super(view);

            playnow_btn = view.findViewById(R.id.playnow_btn);
            quizname_text = view.findViewById(R.id.quizname_text);
            payandwin = view.findViewById(R.id.payandwin);
            mainLayout = view.findViewById(R.id.mainLayout);
            quiz_img_bg = view.findViewById(R.id.quiz_img_bg);
            quizDescription = view.findViewById(R.id.quizDescription);
            mainLayoutShadow = view.findViewById(R.id.mainLayoutShadow);

        }
    }


    /**
     * Makes sure the "MyFolders" directory exists, then starts QuizActivity. The contest id goes
     * in the "universityId" extra and the name in "constename".
     */
    private void openQuiz(String contestId, String sContestName) {

        String path = createDirectory();
        File f = new File(path);

        // listFiles returns null when the path is not a readable directory. Both null and an empty
        // folder start the quiz without touching any file.
        if(f.listFiles() == null || f.listFiles().length==0){
            Intent in = new Intent(context, QuizActivity.class);
            in.putExtra("universityId", contestId);
            in.putExtra("constename", sContestName);
            in.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(in);
        }
        else {

            // Rename the first stored file to this contest's file name
            File file = new File(Environment.getExternalStorageDirectory() + "/" + "MyFolders" + "/" + contestId + ".txt");
            File directory = new File(Environment.getExternalStorageDirectory() + "/" + "MyFolders" + "/");
            File[] flist = directory.listFiles();
            // When this second listing comes back empty, no activity is started.
            if (flist.length > 0) {
                // File.listFiles gives no fixed order, so "first" means whichever entry the file
                // system lists first.
                File thefile = flist[0];
                System.out.println(thefile.getName());
                File oldFileName = new File(thefile.getPath());
                // The result of the rename is not checked; the quiz starts either way.
                boolean extFileRename = oldFileName.renameTo(file);

                Intent in = new Intent(context, QuizActivity.class);
                in.putExtra("universityId", contestId);
                in.putExtra("constename", sContestName);
                in.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                context.startActivity(in);
            }
        }

    }

    /**
     * Creates the external-storage "MyFolders" directory if needed and returns its path, whether
     * or not mkdirs succeeded.
     */
    public String createDirectory() {
        File directory = new File(Environment.getExternalStorageDirectory() + File.separator + "MyFolders");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory.getPath();
    }

    /**
     * Starts QuizActivity for the given contest, with the same extras as openQuiz, but renames no
     * file. When the folder lists files, the start also requires the folder to exist again at the
     * check below.
     */
    public void EnterIntoTheQuiz(final String contestId, String sContestName) {


        String path = createDirectory();
        File f = new File(path);
        // null when the folder cannot be created or read: then no file is stored
        File[] files = f.listFiles() == null ? new File[0] : f.listFiles();
        // Folder entries are printed below for logging only; the count does not affect which
        // branch runs.
        int filecount = files.length;

        File f_name = new File(Environment.getExternalStorageDirectory() + "/" + "MyFolders" + "/", contestId + ".txt");
        for (File file : files) {
            if (file.isFile()) {
                System.out.println(file.getName());
            }
        }

        if (files.length != 0) {

            String dirPath = String.valueOf(Environment.getExternalStorageDirectory());
            String strpath = Environment.getExternalStorageDirectory() + "/" + "MyFolders" + "/";
            File srcFile = new File(strpath, contestId + ".txt");
            File myfile = new File(dirPath + "/" + "MyFolders" + "/");
            String filename = myfile.getName();
            String abpath = myfile.getAbsolutePath();
            Log.d("thePath", "" + abpath);
            Log.d("theName", "" + srcFile.getAbsolutePath());

            // If the folder is gone by this point, nothing is started.
            if (myfile.exists()) {
                File ff = new File(dirPath + "/" + "MyFolders" + "/");
                File list[] = ff.listFiles();
                String firstfile = list[0].getName();
                File directory2 = new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/" + "MyFolders" + "/" + firstfile);

                Intent in = new Intent(context, QuizActivity.class);
                in.putExtra("universityId", String.valueOf(contestId));
                in.putExtra("constename", sContestName);
                in.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                context.startActivity(in);
            }
        } else {
            Intent in = new Intent(context, QuizActivity.class);
            in.putExtra("universityId", String.valueOf(contestId));
            in.putExtra("constename", sContestName);
            in.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(in);
        }
    }
}
