package com.me.correlation_premium;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One saved input: its title, row count and X/Y columns. DBHandler stores each column as a JSON
 * object, and the columns read back from the database are kept in xCopy and yCopy.
 */
public class Entries {
    int rowNumber;
    String title;
    private String[] x, y;
    private ArrayList<String> xCopy = new ArrayList<>();
    private ArrayList<String> yCopy = new ArrayList<>();

    public Entries() {
    }

    public Entries(int rowNumber, String title, String[] x, String[] y) {
        this.rowNumber = rowNumber;
        this.title = title;
        this.x = x;
        this.y = y;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getX() {
        return x;
    }

    public String[] getY() {
        return y;
    }

    public ArrayList<String> getxCopy() {
        return xCopy;
    }

    public void setxCopy(ArrayList<String> xCopy) {
        this.xCopy = xCopy;
    }

    public ArrayList<String> getyCopy() {
        return yCopy;
    }

    public void setyCopy(ArrayList<String> yCopy) {
        this.yCopy = yCopy;
    }

    /**
     * Reads the array stored under key in the JSON object text, its items as strings in order.
     * Text that is not such an object gives an empty list.
     */
    public ArrayList<String> convertJsonToArray(String json, String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).getJSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
