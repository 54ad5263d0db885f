/*
 * Binds a list of RewardsModel entries to reward_item rows in a RecyclerView, showing each entry's
 * score and participation date. Each row's icon and background colour are picked from the numeric
 * score. ViewHolder makes every row clickable and forwards taps to mListener when one is set.
 * correctDialog separately builds a modal dialog from the stored Context, independent of the list
 * binding.
 */
package com.lanlezo.counsellor_lanlezo.quiz;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlezo.counsellor_lanlezo.R;

import java.util.List;

public class QuizRewardsAdapter extends RecyclerView.Adapter<QuizRewardsAdapter.ViewHolder> {

    /**
     * Stored for correctDialog only. Row inflation uses the parent ViewGroup's context instead.
     */
    Context mContext;
    int randomAndroidColor,currentColor;
    /**
     * The caller's list reference is kept as given, so rows are bound by index against that same
     * list instance.
     */
    List<RewardsModel> models;

    public QuizRewardsAdapter(List<RewardsModel> models,Context context) {
        this.mContext = context;
        this.models = models;
    }

    /**
     * This form leaves models unassigned. Only the two-argument constructor supplies the list that
     * onBindViewHolder and getItemCount read.
     */
    public QuizRewardsAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public QuizRewardsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated with the parent but attachToRoot false, so the RecyclerView's layout params
        // apply while the RecyclerView stays in charge of attaching the row.
        View v = inflater.inflate(R.layout.reward_item,viewGroup,false);

        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        RewardsModel rewardsModel = models.get(i);

        String score = rewardsModel.getText();
        String date = rewardsModel.getdate();
        String amount = rewardsModel.getAmount();
        String paidon = rewardsModel.getPaidon();
        String ispaid = rewardsModel.getIspaid();
        viewHolder.textView.setText(score);
        viewHolder.participatedDate.setText(date);

        // The score text is parsed as an int, and non-numeric text throws NumberFormatException.
        // "5" gives the won icon on green, and "3" gives the lose icon on pink. "7" matches
        // neither branch, so a recycled row keeps the icon and colour from its previous binding,
        // or the layout defaults.
        int score1 = Integer.parseInt(rewardsModel.getText());
        if (score1 == 5){
            viewHolder.imageView.setImageResource(R.drawable.won);
            viewHolder.cardLayout.setBackgroundColor(Color.parseColor("#069F5F"));
        }else if (score1 < 5){
            viewHolder.imageView.setImageResource(R.drawable.lose);
            viewHolder.cardLayout.setBackgroundColor(Color.parseColor("#ff9191"));
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows models.size() each time RecyclerView asks, so it reflects the
        // current size of the shared list.
        return models.size();
    }


    /**
     * Tapping a row does nothing while this is null, because onClick checks for a listener before
     * calling it.
     */
    protected ItemListener mListener;
    public  class  ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{


        RewardsModel item;
        CardView cardView;
        public TextView participatedDate;
        public LinearLayout cardLayout;

        public TextView textView;
        public ImageView imageView;



        /**
         * View lookups run once per holder, not on every bind. The holder also registers itself as
         * the click listener for the whole row.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            participatedDate = itemView.findViewById(R.id.participated_date);
            cardView = itemView.findViewById(R.id.card_quiz);
            textView = itemView.findViewById(R.id.score_view);
            imageView = itemView.findViewById(R.id.image_view);
            cardLayout = itemView.findViewById(R.id.quiz_linear_layout);

        }

        @Override
        public void onClick(View v) {
            if (mListener != null){
                mListener.onItemClick(item);
            }
        }
    }

    /**
     * Callback for row taps. It receives the holder's item field.
     */
    public interface  ItemListener{
        void onItemClick(RewardsModel item);
    }

    /**
     * Shows a title-less dialog whose window background is made transparent so the dialog_correct
     * layout draws its own shape. setCancelable(false) blocks back-press and outside-touch
     * dismissal, so the close icon is the only way out.
     */
    public void correctDialog(){
        final Dialog dialogCorrect = new Dialog(mContext);
        dialogCorrect.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getWindow() can return null, so the background is only replaced when a window exists.
        if (dialogCorrect.getWindow() != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            dialogCorrect.getWindow().setBackgroundDrawable(colorDrawable);
        }
        dialogCorrect.setContentView(R.layout.dialog_correct);
        dialogCorrect.setCancelable(false);
        dialogCorrect.show();
        // These lookups work only after setContentView. Calling them before it would return null.
        TextView participatedDate = dialogCorrect.findViewById(R.id.participated_date_tv);
        TextView statusTv = dialogCorrect.findViewById(R.id.status_tv);
        ImageView quizClose = dialogCorrect.findViewById(R.id.quiz_close);

        quizClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCorrect.dismiss();
            }
        });

    }
}
