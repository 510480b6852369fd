/*
 * Builds the launcher grid. It loads the bundled wallpapers once and shows their names through a
 * plain text-item adapter. A tap starts the full-screen viewer with the whole list and the tapped
 * index, so the viewer can page through every wallpaper.
 */
package com.priraria.lest.wallistract.GridActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.priraria.lest.wallistract.FullScreenViewSlider.FullScreenActivity;
import com.priraria.lest.wallistract.R;

import java.util.ArrayList;

/** The launcher screen: lists the bundled wallpapers; a tap opens the viewer at that one. */
public class SecondActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        // This is final so the click listener can send this exact list, and its order matches
        // names, so one grid position indexes both.
        final ArrayList<WallpaperItem> images = new GridHelper().getWallpapers(this);
        ArrayList<String> names = new ArrayList<>();
        for (WallpaperItem image : images) {
            names.add(image.getName());
        }
        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SecondActivity.this, FullScreenActivity.class);
                // The list travels as a Serializable extra, which is why WallpaperItem implements
                // Serializable.
                intent.putExtra("images", images);
                // This is the grid index, so tapping the third cell sends 2.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }
}
