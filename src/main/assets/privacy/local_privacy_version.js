{"local_privacy_version": "1"}
