package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: NCERT titles and books (translater_host), answered from
 * stubs/data/notes, and the PDF files (host alias analytics) of those books and of the PDF
 * articles in stubs/data/article. A PDF is made from its row: a valid file of "pages" pages
 * showing its title.
 */
class NotesApi {

    static void register(BackendServer backend) throws IOException {
        // the sub-category titles under id: an NCERT book type's classes, or a class's subjects
        backend.route("translater_host/get-sub-cats-titles-with-ids", request -> {
            List<Map<String, Object>> titles = new ArrayList<>();
            for (Map<String, Object> row : backend.rows("notes/ncert.json")) {
                if (number(row, "parent_id") == request.intParam("id", 0)) {
                    titles.add(row);
                }
            }
            return titles;
        });
        // the books of subject id newer than max_content_id
        backend.route("translater_host/get-ncrt-content", request -> {
            List<Map<String, Object>> books = new ArrayList<>();
            for (Map<String, Object> row : backend.rows("notes/books.json")) {
                if (number(row, "subject_id") == request.intParam("id", 0)
                        && number(row, "id") > request.intParam("max_content_id", 0)) {
                    books.add(row);
                }
            }
            return books;
        });
        for (Map<String, Object> book : backend.rows("notes/books.json")) {
            routePdf(backend, "analytics/" + book.get("pdf"), book);
        }
        for (Map<String, Object> article : backend.rows("article/articles.json")) {
            if (!"".equals(article.get("pdf"))) {
                routePdf(backend, "analytics/" + number(article, "id") + "/" + article.get("pdf"), article);
            }
        }
    }

    private static void routePdf(BackendServer backend, String path, Map<String, Object> row) {
        String title = String.valueOf(row.get("title"));
        int pages = number(row, "pages");
        backend.route(path, request -> pdf(title, pages));
    }

    /**
     * A PDF of the given number of pages, each showing the title and its page number.
     */
    static byte[] pdf(String title, int pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(3 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        String text = title.replaceAll("[^ -~]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        for (int i = 0; i < pages; i++) {
            String content = "BT /F1 14 Tf 20 100 Td (" + text + " - page " + (i + 1) + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 400 200] /Contents " + (4 + 2 * i)
                    + " 0 R /Resources << /Font << /F1 << /Type /Font /Subtype /Type1 /BaseFont /Helvetica >> >> >> >>");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static int number(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
