/*
 * Shows a list of KML files and converts the chosen one to GPX, CSV, KMZ, GeoJSON or TopoJSON.
 * convertFile opens a popup menu, and each choice reads the file at that row's path into one
 * string that XMLParser turns into a DOM. GPX, GeoJSON and TopoJSON take the KMLModel list that
 * readXML builds from every Placemark. CSV walks the nodes through printTags into the shared
 * csvRows list. KMZ collects Icon hrefs, downloads them, rewrites the KML and zips it.
 * parentTagPath is scratch state: getParentTagName fills it, and each caller reads it and then
 * resets it to "".
 */
package com.lanlenor.kmlconverter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.lanlenor.kmlconverter.R;
import com.lanlenor.kmltoall.model.NodeModel;
import com.lanlenor.kmltoall.model.KMLModel;
import com.lanlenor.kmlconverter.model.KmlBean;
import com.lanlenor.kmlconverter.utils.Utils;
import com.lanlenor.kmltoall.XmlParse.XMLParser;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.zeroturnaround.zip.ZipUtil;

/**
 * The same instance binds the list rows and runs the conversions, so csvRows and parentTagPath
 * belong to the adapter and are reused from one call to the next.
 */
public class KmlListAdpater extends ArrayAdapter<KmlBean> {

    /**
     * Used to inflate rows, show toasts, anchor the popup menu and load string resources.
     */
    public Context context;
    /**
     * The list also given to super, so a position from getView or convertFile indexes this list
     * directly.
     */
    public List<KmlBean> slist;
    /**
     * printTags fills this in document order, and convertToCSV clears it at the start of each run;
     * a row named Placemark marks where the next placemark's fields begin.
     */
    public ArrayList<NodeModel> csvRows = new ArrayList<>();
    /**
     * Built by getParentTagName; readXML and printTags read it right after that call and reset it
     * to "", so the next path starts empty.
     */
    public String parentTagPath = "";
    /**
     * Indent width passed to JSONObject.toString for the GeoJSON and TopoJSON output.
     */
    public static int PRETTY_PRINT_INDENT_FACTOR = 4;
    /**
     * Rounds to six decimals, e.g. 10.12345678 formats as "10.123457", which getGeoJsonFile parses
     * back into a double.
     */
    private DecimalFormat formatter = new DecimalFormat("#0.000000");

    public KmlListAdpater(Context context, List<KmlBean> objects) {
        // Passes 0 as the layout resource because getView inflates its own row layout.
        super(context, 0, objects);
        this.context = context;
        slist = objects;
    }

    /**
     * Holds the row's two TextViews so a recycled row does not repeat the findViewById lookups.
     */
    public class ViewHolder {
        public TextView name;
        public TextView date;

        private ViewHolder() {}
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (convertView == null) {
            // A null parent is passed to inflate, which the InflateParams suppression on this
            // method covers.
            convertView = inflater.inflate(R.layout.listview_item_kmllist, null);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.txtKmlList);
            ImageView iv_options = convertView.findViewById(R.id.txtType);
            holder.date = convertView.findViewById(R.id.tvDate);
            // The tag stores the holder so the else branch can recover it when the view is
            // recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for both new and recycled rows, so a recycled view always shows the item at
        // the current position.
        holder.name.setText(slist.get(position).name);
        holder.date.setText(slist.get(position).date);
        return convertView;
    }

    /*
     * Writes the placemarks as a GPX file.
     * 1. Every placemark becomes a <trk> with its coordinates as <trkpt></trkpt>
     * 2. Every <trk>'s name is in <name>, its description in <extensions><description></description></extensions>
     * */
    @SuppressWarnings("ConstantConditions")

    public void getGPXFile(ArrayList<KMLModel> arrKMLObj, String filenamewoext) {
        try {

            // The file goes in the directory that Utils.createDirIfNotExists returns;
            // createNewFile's result is ignored, and FileWriter truncates any existing file of the
            // same name.
            String root = Utils.createDirIfNotExists();
            String filename = filenamewoext + ".gpx";
            File mFile = new File(root, filename);
            mFile.createNewFile();
            FileWriter fileWriter = new FileWriter(mFile);
            // The gpx root is written with no trailing newline, so the first trk follows on the
            // same line.
            fileWriter.append("<?xml version=\"1.0\" ?>\n" +
                    "<gpx version=\"1.1\" creator=\"GDAL 2.1.3\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:ogr=\"http://osgeo.org/gdal\" xmlns=\"http://www.topografix.com/GPX/1/1\" xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\">");
            for (int i = 0; i < arrKMLObj.size(); i++) {
                fileWriter.append("<trk>");
                fileWriter.append("\n");
                fileWriter.append("<name>");
                // escapeXml turns a null name into the literal text "null".
                fileWriter.append(escapeXml(arrKMLObj.get(i).getName()));
                fileWriter.append("</name>");
                fileWriter.append("\n");
                fileWriter.append("<extensions><description>");
                fileWriter.append(escapeXml(arrKMLObj.get(i).getDescription()));
                fileWriter.append("</description></extensions>");
                fileWriter.append(" <trkseg>");
                fileWriter.append("\n");
                // split by whitespace
                String coordinates = arrKMLObj.get(i).getCoordinates().trim();
                // KML tuples are lon,lat[,alt]; e.g. "10.5,47.2,0 10.6,47.3,0" gives two tuples,
                // and XY[1] goes first because LatLng takes latitude first; altitude is dropped. A
                // tuple without a comma throws ArrayIndexOutOfBoundsException, which this catch
                // does not handle, so convertToGPX's outer catch shows the invalid-file toast.
                String latlnggp[] = coordinates.split("\\s+");
                ArrayList<LatLng> arLatLng = new ArrayList<>();
                for (String aLatlnggp : latlnggp) {
                    String XY[] = aLatlnggp.split(",");
                    // The Maps LatLng constructor clamps latitude to -90..90 and wraps longitude
                    // into -180..180, so out-of-range input is written altered.
                    LatLng mLat = new LatLng(Double.parseDouble(XY[1]), Double.parseDouble(XY[0]));
                    arLatLng.add(mLat);
                }
                String xmlRows[] = new String[arLatLng.size()];
                for (int k = 0; k < arLatLng.size(); k++) {
                    Double mlat = arLatLng.get(k).latitude;
                    Double mlon = arLatLng.get(k).longitude;
                    // Double concatenation uses Double.toString, so 47.2 prints as "47.2", while a
                    // value below 0.001 in magnitude prints in E notation such as "1.0E-4".
                    xmlRows[k] = "<trkpt lat=\"" + mlat + "\" lon=\"" + mlon + "\"></trkpt>\n";
                }
                for (int l = 0; l < xmlRows.length; l++) {
                    fileWriter.append(xmlRows[l]);
                }
                fileWriter.append("</trkseg>");
                fileWriter.append("\n");
                fileWriter.append("</trk>");
                fileWriter.append("\n");
            }
            fileWriter.append("</gpx>");
            fileWriter.append("\n");
            fileWriter.flush();
            fileWriter.close();
            // The toast shows only on success; an IOException is just printed.
            Toast.makeText(context, "File Created..!!!", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Escapes text for use inside an XML element; null is written as "null"
    private static String escapeXml(String value) {
        // TextUtils.htmlEncode escapes <, >, &, and both quote characters, so names and
        // descriptions can't break the markup.
        return value == null ? "null" : TextUtils.htmlEncode(value);
    }

    public void convertToGPX(String Path) {
        String line;
        String kmlContent = "";
        try {
            // A read error and any other failure, such as a parse error or malformed coordinates,
            // show the invalid-file toast.
            try {
                FileInputStream fstream = new FileInputStream(Path);
                // Closing in also closes fstream; InputStreamReader decodes with the platform
                // default charset.
                DataInputStream in = new DataInputStream(fstream);
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                while ((line = br.readLine()) != null) {
                    // A space keeps tuples written on separate lines apart.
                    kmlContent = kmlContent + line + " ";
                }
                in.close();
                // readXML parses the joined text; getGPXFile then writes the track file.
                ArrayList<KMLModel> arrKMLObj = readXML(kmlContent);
                File f = new File(Path);
                String filenamewof = f.getName();
                // The base name is the text before the first dot, e.g. "trip.2020.kml" gives
                // "trip".
                String filenamewoext[] = filenamewof.split("\\.");
                getGPXFile(arrKMLObj, filenamewoext[0]);

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.invalid_kml_file), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.invalid_kml_file), Toast.LENGTH_LONG).show();
        }
    }

    /*
     * Deletes a file, or a directory with everything inside it.
     * */

    public void deleteRecursively(File dirToBeDeleted) {
        // listFiles returns null for a plain file, so a file skips the loop and is deleted
        // directly.
        File[] allContents = dirToBeDeleted.listFiles();
        if (allContents != null) {
            for (File file : allContents) {
                // Children go first because File.delete fails on a directory that is not empty;
                // the boolean results are ignored.
                deleteRecursively(file);
            }
        }
        dirToBeDeleted.delete();
    }

    /**
     * Builds <name>.kmz from a folder holding the KML and its downloaded icons, then removes that
     * folder. kmlContent carries the KML text itself, as convertToKMZ passes the file content, not a
     * file location.
     */
    private void getKMZFile(ArrayList<String> link, final String filenamewoext, String kmlContent) {
        // Maps each distinct href to the comma-joined indexes where it occurs, e.g. links [a, b,
        // a] give a→"0,2" and b→"1". updateKML reads only the keys, so duplicates share one
        // download.
        Map<String, String> map = new HashMap<>();
        try {
            for (int i = 0; i < link.size(); i++) {
                if (map.containsKey(link.get(i))) {
                    map.put(link.get(i), map.get(link.get(i)) + "," + String.valueOf(i));
                } else {
                    map.put(link.get(i), String.valueOf(i));
                }
            }
            // With no icons the else branch writes the KML unchanged and zips it in the same call;
            // otherwise the packing waits for the downloads.
            if (map.size() > 0) {

                // The working folder is KMLConverter/<base name> under external storage; the .kmz
                // is later written beside it.
                final File parentDir = new File(Environment.getExternalStorageDirectory(), "KMLConverter/" + filenamewoext);
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
                String filename = filenamewoext + ".kml";
                final File mFile = new File(parentDir.getAbsolutePath(), filename);
                // mFile starts empty; updateKML fills it only after every download has ended.
                mFile.createNewFile();
                final File imageDir = new File(Environment.getExternalStorageDirectory(), "KMLConverter/" + filenamewoext + "/" + "images");
                if (!imageDir.exists()) {
                    imageDir.mkdirs();
                }
                final ArrayList<String> arrIURL = new ArrayList<>();
                // Downloads end in any order; the one that ends last builds the KMZ.
                final int[] ended = {0};

                // The map is not changed after this point, so keySet().toArray() yields the same
                // order on every pass, and updateKML can rely on it too. That keeps key index l,
                // item name and arrIURL slot l tied to one URL.
                for (int l = 0; l < map.keySet().size(); l++) {
                    final String mURL = map.keySet().toArray()[l].toString();
                    final int finalL = l;
                    // The URL at key index l is saved as item(l+1).png in the images folder, and
                    // arrIURL holds that local path at index l.
                    final String itemName = "item" + (l + 1) + ".png";
                    // The path is relative to the KML inside parentDir, e.g. the second key
                    // becomes "images/item2.png", which matches the layout inside the zip.
                    arrIURL.add("images/" + itemName);

                    try {
                        // Each icon is saved into imageDir under its itemName; the progress
                        // listener below is empty.
                        final ANRequest anRequest = AndroidNetworking.download(mURL, imageDir.getAbsolutePath(), itemName)
                                .setTag("Download")
                                .setPriority(Priority.MEDIUM)
                                .build()
                                .setDownloadProgressListener(new DownloadProgressListener() {
                            @Override
                            public void onProgress(long bytesDownloaded, long totalBytes) {

                            }
                        });
                        anRequest.startDownload(new DownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                // Once every download has ended, rewrite the KML with the local
                                // icon paths, zip the folder to a sibling .kmz, then delete the
                                // folder.
                                if (++ended[0] == map.keySet().size()) {
                                    // updateKmlFile swaps the hrefs and writes mFile. ZipUtil.pack
                                    // then zips the folder into "<folder>.kmz", e.g.
                                    // KMLConverter/trip gives KMLConverter/trip.kmz. The folder is
                                    // deleted only after pack has read it.
                                    updateKmlFile(KmlListAdpater.this, kmlContent, map, arrIURL, mFile);
                                    ZipUtil.pack(parentDir, new File(parentDir.getAbsolutePath() + ".kmz"));
                                    deleteRecursively(parentDir);
                                    Toast.makeText(context, "File Created..!!!", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // A failed icon keeps its link.
                                arrIURL.set(finalL, mURL);
                                // Putting the URL back makes updateKML write an unchanged href for
                                // this icon. Calling onDownloadComplete counts the failure toward
                                // ended, so one failed icon does not hold back the KMZ.
                                onDownloadComplete();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                final File parentDir = new File(Environment.getExternalStorageDirectory(), "KMLConverter/" + filenamewoext);
                if (!parentDir.exists()) {
                    // A failed mkdirs is only logged; createNewFile below then throws an
                    // IOException, which the outer catch turns into the invalid-file toast.
                    if (!parentDir.mkdirs()) {
                        Log.e("TravellerLog :: ", "Problem creating folder");
                    }
                }
                String filename = filenamewoext + ".kml";
                final File mFile = new File(parentDir.getAbsolutePath(), filename);
                mFile.createNewFile();
                FileWriter fileWriter = new FileWriter(mFile);
                // The KML text is written exactly as read, with its newlines, since there are no
                // hrefs to rewrite.
                fileWriter.append(kmlContent);
                fileWriter.flush();
                fileWriter.close();

                ZipUtil.pack(parentDir, new File(parentDir.getAbsolutePath() + ".kmz"));
                deleteRecursively(parentDir);
                Toast.makeText(context, "File Created..!!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // This catches failures in the code that runs during this call, in both branches.
            Toast.makeText(context, context.getResources().getString(R.string.invalid_kml_file), Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }

    /**
     * Climbs from node toward the enclosing Placemark and appends each ancestor name, innermost
     * first. E.g. coordinates under Polygon/outerBoundaryIs/LinearRing collects
     * "LinearRing/outerBoundaryIs/Polygon/", which the else branch reverses to
     * "Polygon/outerBoundaryIs/LinearRing/".
     */
    private void getParentTagName(Node node) {
        if (node.getParentNode() != null) {
            // If no Placemark is above the node, the climb stops at the document node, whose
            // parent is null, and the path keeps its innermost-first order, ending in
            // "#document/".
            if (!node.getParentNode().getNodeName().equalsIgnoreCase("Placemark")) {
                // Collect the parent names up to the Placemark, innermost first
                parentTagPath = parentTagPath + node.getParentNode().getNodeName() + "/";
                getParentTagName(node.getParentNode());
            } else {
                // in order to get path from root tag to inner most tag we will build it with "/" separator
                String parentTagArray[] = parentTagPath.split("/");
                // Arrays.asList is a view over parentTagArray, so reversing the list reverses the
                // array in place before it is joined.
                Collections.reverse(Arrays.asList(parentTagArray));
                String actualParentTag = "";
                for (int j = 0; j < parentTagArray.length; j++) {
                    actualParentTag = actualParentTag + parentTagArray[j] + "/";
                }
                parentTagPath = actualParentTag;
            }
        }
    }

    /**
     * Returns the href of every Icon element in document order, duplicates included; getKMZFile
     * folds them into a map.
     */
    private ArrayList<String> readKML(String kmlContent) {
        ArrayList<String> arrIURL = new ArrayList<>();
        XMLParser parser = new XMLParser();
        Document doc = parser.getDomElement(kmlContent); // getting DOM element
        NodeList nl = doc.getElementsByTagName("Icon");
        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);
            String link = parser.getValue(e, "href");
            arrIURL.add(link);
        }
        return arrIURL;
    }

    private static String removeLastChar(String str) {
        // The string must not be empty; convertToCSV calls this only after finding a trailing
        // comma.
        return str.substring(0, str.length() - 1);
    }

    /**
     * Reparses the KML text. Each Icon href that equals a map key is replaced with iconurl at that
     * key's index in keySet order, the same order getKMZFile used to fill iconurl. The DOM is then
     * serialized into mFile.
     */
    private void updateKML(String kmlFile, Map<String, String> link, ArrayList<String> iconurl, File mFile) {
        XMLParser parser = new XMLParser();
        Document doc = parser.getDomElement(kmlFile); // getting DOM element
        NodeList nl = doc.getElementsByTagName("Icon");
        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);
            String oldlink = parser.getValue(e, "href");
            for (int l = 0; l < link.keySet().size(); l++) {
                if (link.keySet().toArray()[l].toString().equals(oldlink)) {
                    // Only the first href element of the Icon is rewritten.
                    e.getElementsByTagName("href").item(0).setTextContent(iconurl.get(l));
                }
            }
        }
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // The indent-amount key is read by Apache-derived transformers and sets four spaces
            // per level.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

            // Transformer errors are only printed below, so the KMZ is still packed with whatever
            // mFile holds.
            transformer.transform(new DOMSource(doc), new StreamResult(mFile));
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a FeatureCollection with one Feature per placemark, holding its name and description
     * as properties and a geometry whose type comes from its tag path.
     */
    private void getGeoJsonFile(ArrayList<KMLModel> arrKMLObj, String filenamewoext) {
        try {
            // Written to the Utils directory as <base name>.geojson.
            String root = Utils.createDirIfNotExists();
            String filename = filenamewoext + ".geojson";
            File mFile = new File(root, filename);
            mFile.createNewFile();
            FileWriter fileWriter = new FileWriter(mFile);
            JSONObject featureCollectionObj = new JSONObject();
            featureCollectionObj.put("type", "FeatureCollection");
            JSONArray featureArr = new JSONArray();
            for (int i = 0; i < arrKMLObj.size(); i++) {
                JSONObject featureObj = new JSONObject();
                JSONObject propertiesObj = new JSONObject();
                propertiesObj.put("name", arrKMLObj.get(i).getName());
                propertiesObj.put("description", arrKMLObj.get(i).getDescription());
                JSONArray coordinateArr = new JSONArray();
                // A space left after trimming means several tuples, which become an array of
                // positions; otherwise one tuple becomes a single position, e.g. "10.5,47.2,0"
                // gives [10.5, 47.2, 0.0]. The lon,lat order of KML is kept, which is also
                // GeoJSON's order, and altitude stays when present.
                if (arrKMLObj.get(i).getCoordinates().trim().contains(" ")) {
                    // It contains multiple coordinate in one row
                    String coordinates = arrKMLObj.get(i).getCoordinates().trim();
                    String latlnggp[] = coordinates.split("\\s+");
                    for (int k = 0; k < latlnggp.length; k++) {
                        JSONArray coordinateObj = new JSONArray();
                        String XY[] = latlnggp[k].trim().split(",");
                        for (int j = 0; j < XY.length; j++) {
                            // Each number is rounded to six decimals through formatter and parsed
                            // back.
                            coordinateObj.put(Double.parseDouble(formatter.format(Double.parseDouble(XY[j]))));
                        }
                        coordinateArr.put(coordinateObj);
                    }
                } else {
                    String coord[] = arrKMLObj.get(i).getCoordinates().trim().split(",");
                    for (int k = 0; k < coord.length; k++) {
                        coordinateArr.put(Double.parseDouble(formatter.format(Double.parseDouble(coord[k]))));
                    }
                }
                // The geometry type is the first path segment used as-is, e.g. "LineString/" gives
                // "LineString" and "Polygon/outerBoundaryIs/LinearRing/" gives "Polygon".
                String tagPath[] = arrKMLObj.get(i).getParentTagName().split("/");
                JSONObject geomObj = new JSONObject();
                geomObj.put("type", tagPath[0]);
                // A Polygon's positions form its ring, held in an array of rings.
                geomObj.put("coordinates", tagPath[0].equals("Polygon") ? new JSONArray().put(coordinateArr) : coordinateArr);
                featureObj.put("type", "Feature");
                featureObj.put("properties", propertiesObj);
                featureObj.put("geometry", geomObj);
                featureArr.put(featureObj);
            }
            featureCollectionObj.put("features", featureArr);
            fileWriter.append(featureCollectionObj.toString(PRETTY_PRINT_INDENT_FACTOR));
            fileWriter.flush();
            fileWriter.close();
            Toast.makeText(context, "File Created..!!!", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            // Every exception is caught here and only printed, so the outer catch in
            // convertToGeoJson shows no toast for failures in this method.
            ex.printStackTrace();
        }
    }

    private double transformPoint(double value, double scale, double translate) {
        // Quantizes a coordinate to an integer step count from translate, e.g. value 10.00234,
        // translate 10, scale 0.0001 gives 23.4, which rounds to 23; Math.round's long is widened
        // back to double.
        return Math.round((value - translate) / scale);
    }

    /*
     * Reads every <Placemark> of the KML into a KMLModel with its name, description, style, coordinates
     * and the tag path from the Placemark down to its coordinates.
     * */
    public ArrayList<KMLModel> readXML(String kmlContent) {
        ArrayList<KMLModel> aKMLObj = new ArrayList<>();
        XMLParser parser = new XMLParser();
        Document doc = parser.getDomElement(kmlContent); // getting DOM element
        // Matches Placemark elements in document order, nested ones included.
        NodeList nl = doc.getElementsByTagName("Placemark");
        for (int i = 0; i < nl.getLength(); i++) {
            Element ele = (Element) nl.item(i);
            // A Placemark with no coordinates element gives item(0) null, and getParentTagName
            // then throws NullPointerException, which fails the whole conversion through the
            // caller's catch.
            getParentTagName(ele.getElementsByTagName("coordinates").item(0));
            KMLModel model = new KMLModel();
            model.setName(parser.getValue(ele, "name"));
            model.setDescription(parser.getValue(ele, "description"));
            model.setStyleUrl(parser.getValue(ele, "styleUrl"));
            model.setCoordinates(parser.getValue(ele, "coordinates"));
            // "-1" stands in when the parser returns null for tessellate.
            model.setTessellate(parser.getValue(ele, "tessellate") != null ? parser.getValue(ele, "tessellate") : "-1");
            model.setParentTagName(parentTagPath);
            aKMLObj.add(model);
            // Reset so the next placemark's path does not start with this one's.
            parentTagPath = "";
        }
        return aKMLObj;
    }

    /*
     * Writes the placemarks as a TopoJson topology.
     * 1. Coordinates of non-point placemarks become delta-encoded arcs.
     * 2. Every placemark becomes a geometry with name, description and icon inside one <GeometryCollection>.
     * */

    private void getTopoJsonFile(ArrayList<KMLModel> arrKMLObj, String filenamewoext) {
        try {
            // Written to the Utils directory as <base name>.topojson.
            String root = Utils.createDirIfNotExists();
            String filename = filenamewoext + ".topojson";
            File mFile = new File(root, filename);
            mFile.createNewFile();
            FileWriter fileWriter = new FileWriter(mFile);
            // Create LatLng from Coordinates
            ArrayList<LatLng> arLatLng = new ArrayList<>();
            for (int i = 0; i < arrKMLObj.size(); i++) {
                String coordinates = arrKMLObj.get(i).getCoordinates().trim();
                String latlnggp[] = coordinates.split("\\s+");
                for (int j = 0; j < latlnggp.length; j++) {
                    String XY[] = latlnggp[j].trim().split(",");
                    LatLng mLat = new LatLng(Double.parseDouble(XY[1]), Double.parseDouble(XY[0]));
                    arLatLng.add(mLat);
                }
            }
            // Find the minimum and maximum lat/lon
            double minlat = 0;
            double maxlon = 0;
            double minlon = 0;
            double maxlat = 0;
            for (int h = 0; h < arLatLng.size(); h++) {
                LatLng tmp = arLatLng.get(h);
                // The h == 0 checks seed all four bounds from the first point, so the zero start
                // values never win; with no points they stay 0.
                if (h == 0 || minlat > tmp.latitude) {
                    minlat = tmp.latitude;
                }
                if (h == 0 || maxlat < tmp.latitude) {
                    maxlat = tmp.latitude;
                }
                if (h == 0 || minlon > tmp.longitude) {
                    minlon = tmp.longitude;
                }
                if (h == 0 || maxlon < tmp.longitude) {
                    maxlon = tmp.longitude;
                }
            }
            double lonD = maxlon - minlon;
            double latD = maxlat - minlat;
            // Maps each range onto 0..9999, e.g. longitudes 10..11 give lon_dif 9999 and lon_scale
            // 1/9999, so 10.5 quantizes to round(4999.5), which is 5000. A zero range uses scale
            // 1, so every point on that axis quantizes to 0.
            double lon_dif = lonD != 0 ? 9999 / lonD : 1;
            double lat_dif = latD != 0 ? 9999 / latD : 1;
            double lon_scale = 1 / lon_dif;
            double lat_scale = 1 / lat_dif;
            // Create TopoJson
            JSONObject transformObj = new JSONObject();
            JSONArray scaleArray = new JSONArray();
            scaleArray.put(lon_scale);
            scaleArray.put(lat_scale);
            JSONArray translateArray = new JSONArray();
            translateArray.put(minlon);//x
            translateArray.put(minlat);//y
            transformObj.put("scale", scaleArray);
            transformObj.put("translate", translateArray);
            JSONArray arcs = new JSONArray();
            for (int m = 0; m < arrKMLObj.size(); m++) {
                // Any placemark whose tag path contains "Point" anywhere gets no arc.
                if (!arrKMLObj.get(m).getParentTagName().contains("Point")) {
                    JSONArray coordsArcs = new JSONArray();
                    String coordinates = arrKMLObj.get(m).getCoordinates().trim();
                    String latlnggp[] = coordinates.split("\\s+");
                    // The first position of each arc is absolute, measured from 0, and each later
                    // one is the difference from the previous, e.g. quantized (0,0), (5000,2000),
                    // (9999,2000) give [0,0], [5000,2000], [4999,0].
                    double lastY = 0, lastX = 0;
                    for (int n = 0; n < latlnggp.length; n++) {
                        JSONArray coordsArc = new JSONArray();
                        String XY[] = latlnggp[n].trim().split(",");
                        LatLng mLatNe = new LatLng(Double.parseDouble(XY[1]), Double.parseDouble(XY[0]));
                        double y = transformPoint(mLatNe.latitude, lat_scale, minlat);
                        double x = transformPoint(mLatNe.longitude, lon_scale, minlon);
                        coordsArc.put(x - lastX);//x
                        coordsArc.put(y - lastY);//y
                        coordsArcs.put(coordsArc);
                        lastX = x;
                        lastY = y;
                    }
                    arcs.put(coordsArcs);
                }
            }
            // Point positions are differenced too, and lastXP and lastYP carry over between Point
            // placemarks, so each Point is stored relative to the previous Point, the first one
            // relative to 0,0.
            double lastXP = 0;
            double lastYP = 0;
            // indx is the arc index: the nth geometry that is not a Point refers to arcs[n]. This
            // pairing holds where the test below and the contains("Point") test above classify
            // each placemark the same way.
            int indx = 0;
            JSONArray geomArray = new JSONArray();
            for (int o = 0; o < arrKMLObj.size(); o++) {
                JSONObject arObj = new JSONObject();
                String tagPath[] = arrKMLObj.get(o).getParentTagName().trim().split("/");
                JSONArray coordsPar = new JSONArray();
                if (tagPath[0].equalsIgnoreCase("Point")) {
                    // A Point must have a single lon,lat tuple here; extra tuples are not split
                    // off.
                    String XY[] = arrKMLObj.get(o).getCoordinates().trim().split(",");
                    LatLng mLatP = new LatLng(Double.parseDouble(XY[1]), Double.parseDouble(XY[0]));
                    double yP = transformPoint(mLatP.latitude, lat_scale, minlat);
                    double xP = transformPoint(mLatP.longitude, lon_scale, minlon);
                    coordsPar.put(xP - lastXP);//x
                    coordsPar.put(yP - lastYP);//y
                    lastXP = xP;
                    lastYP = yP;
                } else {
                    coordsPar.put(indx);
                    indx++;
                }
                JSONObject propObj = new JSONObject();
                propObj.put("name", arrKMLObj.get(o).getName());
                propObj.put("desc", arrKMLObj.get(o).getDescription());
                // The style URL is written as the icon property.
                propObj.put("icon", arrKMLObj.get(o).getStyleUrl());
                arObj.put("type", tagPath[0]);
                arObj.put("arcs", coordsPar);
                arObj.put("properties", propObj);
                geomArray.put(arObj);
            }
            JSONObject crsObj = new JSONObject();
            crsObj.put("type", "name");
            JSONObject nameObj = new JSONObject();
            // Declares CRS84, the WGS84 lon,lat order that the arcs and points use.
            nameObj.put("name", "urn:ogc:def:crs:OGC:1.3:CRS84");
            crsObj.put("properties", nameObj);
            JSONObject objectObj = new JSONObject();
            JSONObject objectChildObj = new JSONObject();
            objectChildObj.put("type", "GeometryCollection");
            objectChildObj.put("geometries", geomArray);
            objectChildObj.put("crs", crsObj);
            // All geometries sit under one object named "collection".
            objectObj.put("collection", objectChildObj);
            JSONObject topologyObj = new JSONObject();
            topologyObj.put("type", "Topology");
            topologyObj.put("transform", transformObj);
            topologyObj.put("arcs", arcs);
            topologyObj.put("objects", objectObj);
            // The output holds the transform, the shared arcs and the object with its geometries.
            fileWriter.append(topologyObj.toString(PRETTY_PRINT_INDENT_FACTOR));
            fileWriter.flush();
            fileWriter.close();
            Toast.makeText(context, "File Created..!!!", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void convertToKMZ(String Path) {
        String line;
        String kmlContent = "";
        try {
            try {
                // Same reading as the other converters, but the text is kept with its newlines
                // because it ends up in the KMZ.
                FileInputStream fstream = new FileInputStream(Path);
                DataInputStream in = new DataInputStream(fstream);
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                while ((line = br.readLine()) != null) {
                    // The newline keeps tuples written on separate lines apart.
                    kmlContent = kmlContent + line + "\n";
                }
                in.close();
                // readKML gets the Icon hrefs; getKMZFile receives the text itself and writes or
                // rewrites it.
                ArrayList<String> link = readKML(kmlContent);
                File f = new File(Path);
                String filenamewof = f.getName();
                // The base name before the first dot names the working folder and the .kmz.
                String filenamewoext[] = filenamewof.split("\\.");
                getKMZFile(link, filenamewoext[0], kmlContent);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.invalid_kml_file), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.invalid_kml_file), Toast.LENGTH_LONG).show();
        }
    }

    private void convertToGeoJson(String Path) {
        String line;
        String kmlContent = "";
        try {
            try {
                FileInputStream fstream = new FileInputStream(Path);
                DataInputStream in = new DataInputStream(fstream);
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                while ((line = br.readLine()) != null) {
                    // A space keeps tuples written on separate lines apart.
                    kmlContent = kmlContent + line + " ";
                }
                in.close();
                ArrayList<KMLModel> arrKMLObj = readXML(kmlContent);
                File f = new File(Path);
                String filenamewof = f.getName();
                String filenamewoext[] = filenamewof.split("\\.");
                getGeoJsonFile(arrKMLObj, filenamewoext[0]);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.invalid_kml_file), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.invalid_kml_file), Toast.LENGTH_LONG).show();
        }
    }

    private void convertToCSV(String Path) {
        // Cleared so rows from an earlier conversion don't mix into this one.
        csvRows.clear();
        String line;
        String kmlContent = "";
        try {
            try {
                FileInputStream fstream = new FileInputStream(Path);
                DataInputStream in = new DataInputStream(fstream);
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                while ((line = br.readLine()) != null) {
                    // A space keeps tuples written on separate lines apart.
                    kmlContent = kmlContent + line + " ";
                }
                in.close();
                XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(kmlContent); // getting DOM element
                NodeList nl = doc.getElementsByTagName("Placemark");
                File file = new File(Path);
                String fileName = file.getName();
                String filenamewoext[] = fileName.split("\\.");
                String root = Utils.createDirIfNotExists();
                String filename = filenamewoext[0] + ".csv";
                File mFile = new File(root, filename);
                mFile.createNewFile();
                FileWriter fileWriter = new FileWriter(mFile);
                // Each Placemark adds its own marker row and then one row for each element below
                // it.
                for (int i = 0; i < nl.getLength(); i++) {
                    printTags(nl.item(i), doc, parser);
                }
                // Remove placemark if already there
                for (int l = 0; l < csvRows.size(); l++) {
                    if (csvRows.get(l).getNodeName().equalsIgnoreCase("Placemark")) {
                        csvRows.remove(l);
                        break;
                    }
                }
                // Get all header using list and added records
                String headerLine = "";
                StringBuilder mBuilder = new StringBuilder();
                for (int m = 0; m < csvRows.size(); m++) {
                    // Rows with blank values never make a column. name, description and styleUrl
                    // use their bare name; any other row uses parent path plus name when its
                    // parent has more than one child node, counting whitespace text nodes, e.g.
                    // "LineString/coordinates", and the bare name otherwise, as with longitude.
                    if (!csvRows.get(m).getNodeName().equalsIgnoreCase("Placemark") && !TextUtils.isEmpty(csvRows.get(m).getNodeValue().trim())) {
                        if (csvRows.get(m).getNodeName().equalsIgnoreCase("name") || csvRows.get(m).getNodeName().equalsIgnoreCase("description") || csvRows.get(m).getNodeName().equalsIgnoreCase("styleUrl")) {
                            mBuilder.append(csvRows.get(m).getNodeName());
                        } else {
                            if (csvRows.get(m).getChildCount() > 1) {
                                mBuilder.append(csvRows.get(m).getParentNodeName()).append(csvRows.get(m).getNodeName());
                            } else {
                                mBuilder.append(csvRows.get(m).getNodeName());
                            }
                        }
                        // A column is added only if its text does not already occur somewhere in
                        // headerLine, a substring test; a comma follows unless this is the last
                        // row of csvRows.
                        if (!headerLine.contains(mBuilder)) {
                            if (m < csvRows.size() - 1) {
                                headerLine = headerLine + mBuilder + ",";
                            } else {
                                headerLine = headerLine + mBuilder;
                            }
                        }
                        mBuilder = new StringBuilder();
                    }
                }
                // An empty headerLine makes substring(-1) throw. That exception reaches the outer
                // catch and shows the invalid-file toast.
                if (headerLine.substring(headerLine.length() - 1).equalsIgnoreCase(",")) {
                    headerLine = removeLastChar(headerLine);
                }
                // Column names used below to look up each placemark's values.
                List<String> header = Arrays.asList(headerLine.split(","));
                fileWriter.append(headerLine);
                fileWriter.append("\n");
                // One list per Placemark found in the document.
                ArrayList<ArrayList<NodeModel>> arrList = new ArrayList<>();
                for (int n = 0; n < nl.getLength(); n++) {
                    ArrayList<NodeModel> temp = new ArrayList<>();
                    arrList.add(temp);
                }
                int index = 0;
                for (int p = 0; p < csvRows.size(); p++) {
                    if (csvRows.get(p).getNodeName().equalsIgnoreCase("Placemark")) {
                        // Each remaining marker starts the next placemark, so rows of placemark k
                        // land in arrList[k].
                        index++;
                    } else {
                        arrList.get(index).add(csvRows.get(p));
                    }
                }
                for (int q = 0; q < arrList.size(); q++) {
                    for (int r = 0; r < header.size(); r++) {
                        int posHead = -1;
                        // Takes the first non-blank row that matches the column. Names with "/"
                        // are compared against parent path plus name, others against the bare name
                        // only, and the comparison ignores case.
                        for (int s = 0; s < arrList.get(q).size(); s++) {
                            if (!TextUtils.isEmpty(arrList.get(q).get(s).getNodeValue().trim())) {
                                boolean existHead;
                                if (header.get(r).contains("/")) {
                                    existHead = header.get(r).equalsIgnoreCase(arrList.get(q).get(s).getParentNodeName() + arrList.get(q).get(s).getNodeName());
                                } else {
                                    existHead = header.get(r).equalsIgnoreCase(arrList.get(q).get(s).getNodeName());
                                }
                                if (existHead) {
                                    posHead = s;
                                    break;
                                }
                            }
                        }
                        // Every column but the last is followed by a comma, a missing one too.
                        if (posHead != -1) {
                            if (r < header.size() - 1) {
                                // Values are written trimmed and without quoting.
                                fileWriter.append(arrList.get(q).get(posHead).getNodeValue().trim()).append(",");
                            } else {
                                fileWriter.append(arrList.get(q).get(posHead).getNodeValue().trim());
                            }
                        } else if (r < header.size() - 1) {
                            fileWriter.append(",");
                        }
                    }
                    // Rows are separated by newlines, with none after the last one.
                    if (q < arrList.size() - 1) {
                        fileWriter.append("\n");
                    }
                }
                fileWriter.close();
                Toast.makeText(context, "File Created..!!!", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.invalid_kml_file), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.invalid_kml_file), Toast.LENGTH_LONG).show();
        }
    }

    private void convertToTopoJson(String Path) {
        String line;
        String kmlContent = "";
        try {
            try {
                FileInputStream fstream = new FileInputStream(Path);
                DataInputStream in = new DataInputStream(fstream);
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                while ((line = br.readLine()) != null) {
                    // A space keeps tuples written on separate lines apart.
                    kmlContent = kmlContent + line + " ";
                }
                in.close();
                // The placemarks are read the same way as for GeoJSON, then getTopoJsonFile writes
                // the topology.
                ArrayList<KMLModel> arrGeoObj = readXML(kmlContent);
                File f = new File(Path);
                String filenamewof = f.getName();
                String filenamewoext[] = filenamewof.split("\\.");
                getTopoJsonFile(arrGeoObj, filenamewoext[0]);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.invalid_kml_file), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.invalid_kml_file), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a five-item menu for the row at position. The click compares the item title to pick a
     * converter, which runs inside the click callback; only the KMZ icon downloads continue after
     * it returns.
     */
    public void convertFile(ImageView ivMenu, final int position) {
        final PopupMenu popupMenu = new PopupMenu(context, ivMenu);
        popupMenu.getMenu().add("GPX");
        popupMenu.getMenu().add("CSV");
        popupMenu.getMenu().add("KMZ");
        popupMenu.getMenu().add("GeoJson");
        popupMenu.getMenu().add("TopoJson");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals("GPX")) {
                    // GPX is called directly because convertToGPX is public; the other formats go
                    // through the static wrappers.
                    convertToGPX(slist.get(position).path);
                }else if (item.getTitle().equals("CSV")) {
                    runCsvConversion(KmlListAdpater.this, slist.get(position).path);
                }else if (item.getTitle().equals("GeoJson")) {
                    runGeoJsonConversion(KmlListAdpater.this, slist.get(position).path);
                }else if (item.getTitle().equals("TopoJson")) {
                    runTopoJsonConversion(KmlListAdpater.this, slist.get(position).path);
                }else if (item.getTitle().equals("KMZ")) {
                    runKmzConversion(KmlListAdpater.this, slist.get(position).path);
                }
                // Returning true marks the click as handled for every item.
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Static wrappers like this one call a private instance method on the given adapter; the menu
     * listener passes KmlListAdpater.this.
     */
    public static void runKmzConversion(KmlListAdpater kmlListAdpater, String path) {
        kmlListAdpater.convertToKMZ(path);
    }

    /**
     * Called from the download callback once all icons have ended, to rewrite the KML file.
     */
    public static void updateKmlFile(KmlListAdpater kmlListAdpater, String kmlContent, Map<String, String> links, ArrayList<String> iconPaths, File kmlFile) {
        kmlListAdpater.updateKML(kmlContent, links, iconPaths, kmlFile);
    }

    public static void runGeoJsonConversion(KmlListAdpater kmlListAdpater, String path) {
        kmlListAdpater.convertToGeoJson(path);
    }

    public static void runTopoJsonConversion(KmlListAdpater kmlListAdpater, String path) {
        kmlListAdpater.convertToTopoJson(path);
    }

    public static void runCsvConversion(KmlListAdpater kmlListAdpater, String path) {
        kmlListAdpater.convertToCSV(path);
    }

    /*
     * Walks a node and all its children and collects a CSV row for every element.
     * Point coordinates are split into longitude, latitude and altitude rows.
     * */

    public void printTags(Node currentNode, Document doc, XMLParser parser) {
        // Text nodes never have children, so the test passes exactly for nodes that are not text
        // nodes; text leaves are skipped.
        if (currentNode.hasChildNodes() || currentNode.getNodeType() != Node.TEXT_NODE) {
            // Point coordinates are split on commas, e.g. "10.5,47.2,0" gives longitude 10.5,
            // latitude 47.2 and altitude 0. Each row has parent "Point/" and child count 1, so the
            // header uses the bare names. A tuple without altitude throws
            // ArrayIndexOutOfBoundsException, which ends the CSV conversion with the invalid-file
            // toast.
            if (currentNode.getNodeName().equalsIgnoreCase("coordinates") && currentNode.getParentNode().getNodeName().equalsIgnoreCase("Point")) {
                String val = parser.getValue(((Element) currentNode.getParentNode()), currentNode.getNodeName());
                String[] csvPoint = val.split("\\,");
                NodeModel longitude = new NodeModel();
                longitude.setNodeName("longitude");
                longitude.setNodeValue(csvPoint[0]);
                longitude.setParentNodeName("Point/");
                longitude.setChildCount(1);
                NodeModel latitude = new NodeModel();
                latitude.setNodeName("latitude");
                latitude.setNodeValue(csvPoint[1]);
                latitude.setParentNodeName("Point/");
                latitude.setChildCount(1);
                NodeModel altitude = new NodeModel();
                altitude.setNodeName("altitude");
                altitude.setNodeValue(csvPoint[2]);
                altitude.setParentNodeName("Point/");
                altitude.setChildCount(1);
                csvRows.add(longitude);
                csvRows.add(latitude);
                csvRows.add(altitude);
            } else {
                // Other nodes get their ancestor path first; name, description and styleUrl are
                // tagged with parent Placemark instead of that path.
                getParentTagName(currentNode);
                NodeModel model = new NodeModel();
                model.setNodeName(currentNode.getNodeName());
                model.setNodeValue(parser.getValue(((Element) currentNode.getParentNode()), currentNode.getNodeName()));
                model.setParentNodeName(currentNode.getNodeName().equalsIgnoreCase("name") || currentNode.getNodeName().equalsIgnoreCase("description") || currentNode.getNodeName().equalsIgnoreCase("styleUrl") ? "Placemark" : parentTagPath);
                // The count includes whitespace text nodes between siblings, which is what
                // convertToCSV compares against 1.
                model.setChildCount(currentNode.getParentNode().getChildNodes().getLength());
                csvRows.add(model);
                parentTagPath = "";
            }
            // Recursing into the children gives depth-first document order; this also runs after
            // the Point branch, whose text child is then skipped.
            NodeList childNodes = currentNode.getChildNodes();
            for (int i = 0; i < childNodes.getLength(); i++) {
                printTags(childNodes.item(i), doc, parser);
            }
        }
    }
}
