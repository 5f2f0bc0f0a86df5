/*
 * Lists the file names in the log folder and, when one is tapped, reads that whole file as UTF-8
 * into the text view.
 */
package com.valdelix.baselibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.gpspro.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The flight log files, newest first; a tap shows the file's lines.
 */
public class LogListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_list);
        final TextView logText = findViewById(R.id.log_text);
        final List<File> files = new ArrayList<>();
        File[] found = LogRecordUtils.getLogDir(this).listFiles();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty.
        if (found != null) files.addAll(Arrays.asList(found));
        // File compares by path name, so this reverse sort orders the list by file name,
        // descending.
        Collections.sort(files, Collections.<File>reverseOrder());
        // Built from the sorted list so that a row's position is also its index into files.
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        ListView listView = findViewById(R.id.log_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The file is read whole on the UI thread; a read error shows the exception's
                    // text in place of the contents.
                    logText.setText(new String(Files.readAllBytes(files.get(position).toPath()), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    logText.setText(e.toString());
                }
            }
        });
    }
}
