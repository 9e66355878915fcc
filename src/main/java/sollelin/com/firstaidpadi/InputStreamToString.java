/*
 * Reads a stream line by line into one StringBuilder; readLine drops the line breaks, so the lines
 * run together.
 */
package sollelin.com.firstaidpadi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A class for converting Inputstream to String
 */
public class InputStreamToString {

    public StringBuilder convertInputStream(InputStream is) {

        StringBuilder answer = new StringBuilder();

        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        String rLine;
        try {
            while ((rLine = br.readLine()) != null) answer.append(rLine);
        } catch (IOException e) {
            // A read error is only printed, and the caller still gets the text read up to that
            // point.
            e.printStackTrace();
        }
        return answer;
    }
}
