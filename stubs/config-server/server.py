#!/usr/bin/env python3
"""Local stand-in for the app's remote config host (and its DNS-over-HTTPS resolver).

GET /            -> the JSON file, read anew on every request (edit it while the server runs).
GET /dns-query   -> a DNS-JSON answer that knows no names (Status 3), so the app moves on
                    to its next config URL.
A missing file answers 404, an empty file an empty body.

Usage: python3 server.py [PORT] [JSON_FILE]
       (defaults: $CONFIG_SERVER_PORT or 8787, config.json beside this script)
"""
import http.server
import os
import sys
import urllib.parse

HERE = os.path.dirname(os.path.abspath(__file__))
PORT = int(sys.argv[1]) if len(sys.argv) > 1 else int(os.environ.get("CONFIG_SERVER_PORT", "8787"))
CONFIG = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(HERE, "config.json")


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        path = urllib.parse.urlsplit(self.path).path
        if path == "/dns-query":
            self.answer(200, b'{"Status": 3}', "application/dns-json")
        elif path == "/" and os.path.isfile(CONFIG):
            with open(CONFIG, "rb") as f:
                self.answer(200, f.read(), "application/json")
        else:
            self.answer(404, b"not found", "text/plain")

    def answer(self, code, body, content_type):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    server = http.server.ThreadingHTTPServer(("127.0.0.1", PORT), Handler)
    print(f"config server: http://127.0.0.1:{server.server_port}/ serving {CONFIG}", flush=True)
    server.serve_forever()
