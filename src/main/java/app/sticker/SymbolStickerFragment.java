/*
 * Shows a grid of 23 symbol stickers. onAttach keeps the host activity as the ItemSelectedListener
 * when it implements that interface. onCreateView inflates the layout, fills the GridView through
 * SymbolStickerAdapter and sends taps to SymbolStickerItemClickListener, which reports the chosen
 * drawable id to that listener.
 */
package app.sticker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dalladex.babyphotoeditor.R;

@SuppressWarnings("deprecation")
public class SymbolStickerFragment extends Fragment {


    public GridView gridView;
    /**
     * Set to 23 in onCreateView; the adapter receives its own copy.
     */
    public int count=0;
    public String prefix=null;
    public int selectedResId;//Resource id of the selected sticker

    //To communicate with Activity
    public ItemSelectedListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //We get the interface object in this Fragment's onAttach method.
        if (activity instanceof ItemSelectedListener) {
            // If the activity does not implement the interface, listener stays null.
            listener = (ItemSelectedListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

    }

    //View creation method of Fragment
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker2, container, false);
        gridView = (GridView) view.findViewById(R.id.stickerGridview2);

        //We refer to GridView object from XML, then set Adapter.
        count=23;
        // 23 cells, positions 0 to 22.
        prefix="sticker";
        SymbolStickerAdapter adapter = new SymbolStickerAdapter(getActivity(), count, prefix);
        gridView.setAdapter(adapter);
        // Taps go to SymbolStickerItemClickListener with the same prefix; it sets selectedResId
        // and calls listener.
        gridView.setOnItemClickListener(new SymbolStickerItemClickListener(this,prefix));



        return view;
    }

    /**
     * Inner adapter that keeps its own count and prefix from the constructor.
     */
    public class SymbolStickerAdapter extends BaseAdapter{
        public Context context;
        public int count;
        public LayoutInflater inflater = null;
        public String prefix = null;
        public SymbolStickerAdapter(Context context, int count, String prefix){
            this.context = context;
            this.count= count;
            this.prefix= prefix;


        }

        @Override
        public int getCount(){
            // Fixed item count, so the grid asks for views at positions 0 to count - 1.
            return count;
        }

        @Override
        public Object getItem(int position){
            // Returns the position itself, since no data list backs the adapter.
            return position;
        }

        @Override
        public long getItemId(int position){
            return position;
        }

        @Override
        public View getView(int position,View convertView, ViewGroup parent){
            ImageView StickerImageView;
            //To get LayoutInflater object
            if(convertView == null){
                // A cell is inflated only when there is no recycled view to reuse. With a null
                // parent, the root's layout params from the XML are not applied.
                inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.gridliststicker, null);

            }
            // Looked up on every call, so a recycled cell has its image replaced.
            StickerImageView = (ImageView)convertView.findViewById(R.id.stickerImageView);
            System.out.println("!!!!!!!!!!!! position "+position);
            // The name is prefix followed directly by N = position + 1, so position 0 loads
            // sticker1 and position 22 loads sticker23. getIdentifier returns 0 when no such
            // drawable exists.
            int resId = context.getResources().getIdentifier(prefix + (position + 1), "drawable", context.getPackageName());


            StickerImageView.setImageResource(resId);



            return convertView;

        }
    }

}
