# Stand-in for the app's web API (getresponse.aspx, Registration.aspx and /v1/user/bookings),
# used by runs and tests. Python 3 standard library only; state lives in memory only.
# Usage: python3 api_server.py <port|0> [data.json]   -> prints "PORT <n>" once listening.
import base64
import binascii
import datetime
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
LOCK = threading.Lock()
DATA = {}           # loaded from the data file in main()
REGISTRATIONS = []  # {"fields": body as sent, "_n", "_emp", "_date", "_images": {front, back}}


def user(login_id):
    return next((u for u in DATA["users"] if u["loginId"] == login_id), None)


def district(district_id):
    return next((d for d in DATA["districts"] if str(d["districtID"]) == district_id), None)


def tehsil(tehsil_id):
    return next((t for d in DATA["districts"] for t in d["tehsils"] if str(t["TehsilId"]) == tehsil_id), None)


def field(obj, key):
    """Value of key in obj, matching the key ignoring case ("" when absent or null)."""
    for k, v in obj.items():
        if k.lower() == key.lower():
            return "" if v is None else v
    return ""


def decode_image(value):
    if not isinstance(value, str) or not value.strip():
        return None
    if value.startswith("data:") and "," in value:
        value = value.split(",", 1)[1]
    try:
        return base64.b64decode(value)
    except (binascii.Error, ValueError):
        return None


def registrations_of(login_id):
    return [r for r in REGISTRATIONS if r["_emp"] == login_id]


class Handler(BaseHTTPRequestHandler):
    def log_message(self, fmt, *args):
        sys.stderr.write("%s - %s\n" % (self.address_string(), fmt % args))

    def send(self, status, body, ctype="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def base(self):
        return "http://" + (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port)

    def do_GET(self):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        with LOCK:
            if url.path == "/getresponse.aspx":
                reply = self.getresponse(q)
                return self.send(200, reply) if reply is not None else self.send(404, {"message": "Not found"})
            if url.path == "/v1/user/bookings":
                return self.bookings()
            if url.path == "/photo.png":
                with open(os.path.join(HERE, "photo.png"), "rb") as f:
                    return self.send(200, f.read(), "image/png")
            parts = url.path.strip("/").split("/")
            if len(parts) == 3 and parts[0] == "photo" and parts[2] in ("front", "back"):
                reg = next((r for r in REGISTRATIONS if str(r["_n"]) == parts[1]), None)
                img = reg and reg["_images"][parts[2]]
                if img:
                    return self.send(200, img, "image/png")
        self.send(404, {"message": "Not found"})

    def getresponse(self, q):
        pt, us = q.get("pt"), q.get("us", "")
        if pt == "1":
            u = user(us)
            ok = u is not None and u["password"] == q.get("p")
            return {"status": "1", "loginId": us} if ok else {"status": "0", "loginId": ""}
        if pt == "2":
            u = user(us)
            if u is None:
                return {"status": "0"}
            regs = registrations_of(us)
            today = datetime.date.today()
            return {"status": "1", "name": u["name"], "email": u["email"], "phoneNo": u["phoneNo"],
                    "img_url": self.base() + "/photo.png", "userId": u["loginId"],
                    "totalTask": str(len(regs)),
                    "todayTask": str(sum(1 for r in regs if r["_date"] == today))}
        if pt == "3":
            u, op, np = user(us), q.get("op", ""), q.get("np", "")
            if u is None:
                row = {"status": 0, "msg": "User not found"}
            elif u["password"] != op:
                row = {"status": 0, "msg": "Old password is incorrect"}
            elif not np:
                row = {"status": 0, "msg": "New password is empty"}
            else:
                u["password"] = np
                row = {"status": 1, "msg": "Password changed successfully"}
            return {"parentRow": [row]}
        if pt == "6":
            rows = DATA["districts"] if q.get("stateId") == "29" else []
            return {"parentRow": [{"name": d["name"], "districtID": d["districtID"]} for d in rows]}
        if pt == "7":
            d = district(q.get("districtId", ""))
            return {"parentRow": [{k: t[k] for k in ("TehsilId", "TehsilName")} for t in d["tehsils"]] if d else []}
        if pt == "8":  # blocks of a tehsil, whose id goes as districtId
            t = tehsil(q.get("districtId", ""))
            return {"parentRow": list(t["blocks"]) if t else []}
        if q.get("mt_key") == "5":
            return self.visits(q.get("userId", ""))
        return None

    def visits(self, login_id):
        if user(login_id) is None:
            return {"result_status": "0", "message": "Please Login First!", "data": []}
        data = []
        for r in registrations_of(login_id):
            n, f = r["_n"], r["fields"]
            img = {side: "%s/photo/%d/%s" % (self.base(), n, side) if r["_images"][side] else ""
                   for side in ("front", "back")}
            data.append({"customer_name": field(f, "ApplicantName"), "customer_email": field(f, "Email"),
                         "visit_date": r["_date"].strftime("%d-%m-%Y"),
                         "customer_contact": field(f, "MobleNo"), "project_name": field(f, "Blocks"),
                         "visting_no": str(n), "img1": img["front"], "img2": img["back"]})
        msg = "%d visits found" % len(data) if data else "No Records Found!"
        return {"result_status": "1", "message": msg, "data": data}

    def bookings(self):
        auth = (self.headers.get("Authorization") or "").strip()
        if auth.lower().startswith("bearer "):
            auth = auth[7:].strip()
        u = next((u for u in DATA["users"] if auth and u.get("token") == auth), None)
        if u is None:
            return self.send(401, {"message": "Unauthorized"})
        self.send(200, {"data": DATA["bookings"].get(u["loginId"], [])})

    def do_POST(self):
        if urlsplit(self.path).path != "/Registration.aspx":
            return self.send(404, {"message": "Not found"})
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            body = json.loads(raw.decode("utf-8"))
        except (UnicodeDecodeError, ValueError):
            body = None
        with LOCK:
            if not isinstance(body, dict) or user(str(field(body, "EmpID"))) is None or not all(
                    str(field(body, k)).strip() for k in ("ApplicantName", "MobleNo", "Age")):
                return self.send(200, {"RegStatus": "-1"})
            n = len(REGISTRATIONS) + 1
            REGISTRATIONS.append({"_n": n, "_emp": str(field(body, "EmpID")), "fields": body,
                                  "_date": datetime.date.today(),
                                  "_images": {"front": decode_image(field(body, "AadharCardFront")),
                                              "back": decode_image(field(body, "AadharCardBack"))}})
        self.send(200, {"RegStatus": str(n)})


def main():
    port = int(sys.argv[1])
    path = sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "api_data.json")
    with open(path, encoding="utf-8") as f:
        DATA.update(json.load(f))
    DATA.setdefault("bookings", {})
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("PORT %d" % server.server_port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
