#!/usr/bin/env python3
"""Local stand-in for the app's remote config host (and its DNS-over-HTTPS resolver).

GET /            -> the JSON file, read anew on every request (edit it while the server runs).
GET /dns-query?name=HOST -> HOST resolved with this machine's resolver, as DNS-JSON: Status 0
                    with its A records, or Status 3 when the name does not resolve.
A missing file answers 404, an empty file an empty body.

Usage: python3 server.py [PORT] [JSON_FILE]
       (defaults: $CONFIG_SERVER_PORT or 8787, config.json beside this script)
"""
import http.server
import json
import os
import socket
import sys
import urllib.parse

HERE = os.path.dirname(os.path.abspath(__file__))
PORT = int(sys.argv[1]) if len(sys.argv) > 1 else int(os.environ.get("CONFIG_SERVER_PORT", "8787"))
CONFIG = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(HERE, "config.json")


def resolve(name):
    """DNS-JSON for the A records of name (type 1), or Status 3 (NXDOMAIN) when it does not resolve."""
    try:
        infos = socket.getaddrinfo(name, None, socket.AF_INET, socket.SOCK_STREAM)
    except (socket.gaierror, UnicodeError):
        return {"Status": 3, "Question": [{"name": name, "type": 1}]}
    addresses = dict.fromkeys(info[4][0] for info in infos)
    return {
        "Status": 0,
        "Question": [{"name": name, "type": 1}],
        "Answer": [{"name": name, "type": 1, "TTL": 60, "data": a} for a in addresses],
    }


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        path = url.path
        if path == "/dns-query":
            name = urllib.parse.parse_qs(url.query).get("name", [""])[0]
            self.answer(200, json.dumps(resolve(name)).encode(), "application/dns-json")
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
