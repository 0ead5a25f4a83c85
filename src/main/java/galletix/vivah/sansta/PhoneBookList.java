/*
 * Fragment that inflates a layout holding a vertical RecyclerView and sets it up in onCreateView.
 * The nested CardAdapter wraps a list of SetGetMethod items, sizes itself from that list and
 * inflates one card layout per row. Its ViewHolder looks up the card's image, title, send-interest
 * text and card view once, at creation. Binding only attaches the item to its holder and writes
 * nothing to the card's views.
 */
package galletix.vivah.sansta;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookList extends Fragment {
    View rootView;
    CardAdapter adapter;
    RecyclerView recyclerView;
    List<SetGetMethod> setGetMethods;

    public PhoneBookList(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_phone_book_list, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.phonelist);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip a
        // full relayout when items change.
        recyclerView.setHasFixedSize(true);

        return rootView;
    }

    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

        List<SetGetMethod> list = new ArrayList<>();

        public CardAdapter(List<SetGetMethod> list) {
            // Keeps the caller's list itself, so getItemCount and getItem read that same list.
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public SetGetMethod getItem(int i) {
            return list.get(i);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.phonebookadapter, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // Only records which item the holder now shows; the title, image and button text are
            // not set here.
            viewHolder.SetGetMethod = getItem(i);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            SetGetMethod SetGetMethod;
            TextView cardtitle,btsendint;

            ImageView cardimage;
            CardView card;

            /**
             * The views are looked up once per holder, so a recycled holder reuses them without
             * calling findViewById again.
             */
            public ViewHolder(View view) {
                super(view);
                cardimage = (ImageView) view.findViewById(R.id.cardimage1);
                cardtitle = (TextView) view.findViewById(R.id.cardtitle1);
                card = (CardView) view.findViewById(R.id.card_view1);
                btsendint = (TextView) view.findViewById(R.id.txtsendinterest1);
            }
        }
    }
}
