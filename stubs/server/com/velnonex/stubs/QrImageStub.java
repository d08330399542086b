// Stand-in for the public QR image service the pairing dialog loads its picture from
// (https://api.qrserver.com/v1/create-qr-code/?size=WxH&margin=M&data=...): encodes data into a QR code
// with ZXing (com.google.zxing:core, test scope) and answers a WxH PNG, the code black on white inside a
// white margin of M pixels.
package com.velnonex.stubs;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

public final class QrImageStub {
    public void handle(HttpExchange ex, String path, Map<String, String> q) throws Exception {
        String data = q.get("data");
        if (!path.equals("/v1/create-qr-code/") || data == null || data.isEmpty()) {
            StubServers.send(ex, 400, "text/plain", "no data".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] size = q.getOrDefault("size", "200x200").split("x", 2);
        int width = Integer.parseInt(size[0].trim()), height = Integer.parseInt(size[size.length - 1].trim());
        int margin = Integer.parseInt(q.getOrDefault("margin", "0").trim());
        BitMatrix code = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, width - 2 * margin, height - 2 * margin,
                Map.of(EncodeHintType.MARGIN, 0, EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= margin && y >= margin && x - margin < code.getWidth() && y - margin < code.getHeight()
                        && code.get(x - margin, y - margin);
                image.setRGB(x, y, dark ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        StubServers.send(ex, 200, "image/png", png.toByteArray());
    }
}
