package gk.gkcurrentaffairs.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;
import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.PDFViewerAdapter;
import gk.gkcurrentaffairs.stats.pdf.PDFStatsCreator;
import gk.gkcurrentaffairs.stats.pdf.PDFStatsModel;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.PDFFileUtil;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads the PDF imagename from the config host named by host into the app's PDF storage,
 * with a progress bar, unless it is there already; then shows it page by page, a page picked in
 * the PDFViewerAdapter strip, and records the view in the PDF stats.
 */
public class AndroidDownloadFileByProgressBarActivity extends PageAdsAppCompactActivity implements PDFViewerAdapter.OnCustomClick {

    private ProgressBar pbDownload;
    private TextView tvProgress;
    private ImageView ivPage;
    private RecyclerView rvPages;
    private PdfRenderer pdfRenderer;
    private File file;
    private int pdfId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        String fileName = getIntent().getStringExtra("imagename");
        String host = getIntent().getStringExtra("host");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("Category"));
        pbDownload = findViewById(R.id.pb_download);
        tvProgress = findViewById(R.id.tv_progress);
        ivPage = findViewById(R.id.iv_page);
        rvPages = findViewById(R.id.rv_pages);
        rvPages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        file = new File(PDFFileUtil.getStorageDir(this), new File(fileName).getName());
        // an article's PDF is "id/file": its id is kept for the PDF view stats
        pdfId = SupportUtil.stringToInt(fileName.split("/")[0]);
        if (file.exists()) {
            openPdf();
        } else {
            Map<String, String> hosts = AppApplication.getInstance().getConfigManager().getHostAlias();
            download(hosts == null ? null : hosts.get(host) + fileName);
        }
    }

    private void download(String url) {
        Handler handler = new Handler(Looper.getMainLooper());
        TaskRunner.getInstance().executeAsync(() -> {
            File part = new File(file.getPath() + ".part");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int length = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        total += count;
                        if (length > 0) {
                            int progress = (int) (total * 100 / length);
                            handler.post(() -> showProgress(progress));
                        }
                    }
                }
                return part.renameTo(file);
            } catch (IOException e) {
                Logger.e("download", e.toString());
                part.delete();
                return false;
            }
        }, isSuccess -> {
            if (isSuccess) {
                showProgress(100);
                openPdf();
            } else {
                tvProgress.setText("Error, Please try later");
            }
        });
    }

    private void showProgress(int progress) {
        pbDownload.setProgress(progress);
        tvProgress.setText(progress + "%");
    }

    private void openPdf() {
        pbDownload.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
        try {
            pdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            onCustomItemClick(0);
            PDFStatsModel stats = new PDFStatsModel();
            stats.setId(pdfId);
            PDFStatsCreator.saveStatsData(this, stats);
        } catch (IOException | RuntimeException e) {
            Logger.e("openPdf", e.toString());
            tvProgress.setText("Error, Please try later");
            tvProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the page at position (0-based) and marks it in the page strip.
     */
    @Override
    public void onCustomItemClick(int position) {
        PdfRenderer.Page page = pdfRenderer.openPage(position);
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        ivPage.setImageBitmap(bitmap);
        rvPages.setAdapter(new PDFViewerAdapter(this, position, pdfRenderer.getPageCount()));
        rvPages.scrollToPosition(position);
    }

    @Override
    protected void onDestroy() {
        if (pdfRenderer != null) {
            pdfRenderer.close();
        }
        super.onDestroy();
    }
}
