/* Stand-in of the report server's template renderer: a classpath resource with each ${name} replaced. */
package com.fr.base;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateUtils {
    private static final Pattern NAME = Pattern.compile("\\$\\{(\\w+)\\}");

    /**
     * A name with no value in the map renders empty.
     */
    public static String renderTemplate(String path, Map<String, Object> map) throws IOException {
        InputStream in = TemplateUtils.class.getResourceAsStream(path);
        if (in == null) {
            throw new FileNotFoundException(path);
        }
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        Matcher matcher = NAME.matcher(scanner.hasNext() ? scanner.next() : "");
        scanner.close();
        StringBuffer text = new StringBuffer();
        while (matcher.find()) {
            Object value = map.get(matcher.group(1));
            matcher.appendReplacement(text, Matcher.quoteReplacement(value == null ? "" : value.toString()));
        }
        matcher.appendTail(text);
        return text.toString();
    }
}
